/*
 * Shows a list of ImageModel entries as image tiles in a RecyclerView, loading each entry's URL
 * with Glide into the tile's ImageView.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter per la galleria di immagini della ricetta
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list reference in place of the empty list from the field initializer; the
     * list must not be null, because getItemCount calls size() on it.
     */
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

    /**
     * The cast always holds because onCreateViewHolder only creates GalleryViewHolder. Glide first
     * shows a half-size thumbnail, then decodes at 200x200 cropped to fill, and caches both the
     * source and the resized image on disk.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // load single image
        Glide.with(context)
                .load(images.get(position).getUrl())
                .thumbnail(0.5f)
                .override(200,200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((GalleryViewHolder) holder).image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
