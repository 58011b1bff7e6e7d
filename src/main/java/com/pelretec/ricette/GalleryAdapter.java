package com.pelretec.ricette;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter per la galleria di immagini della ricetta
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public GalleryAdapter(Context context, List<ImageModel> imageList) {
        this.context = context;
        images = imageList;
    }

    Context context;
    List<ImageModel> images = new ArrayList<>();

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public GalleryViewHolder(View view) {
            super(view);

            // get view from xml
            image = (ImageView) view.findViewById(R.id.item_img);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // get single row
        View rowLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.galleria_item, parent, false);

        // return the single item as object
        return new GalleryViewHolder(rowLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // load single image
        e_2.b(context)
                .a(images.get(position).getUrl())
                .a(0.5f)
                .a(200,200)
                .c()
                .a(b_2.ALL)
                .a(((GalleryViewHolder) holder).image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
