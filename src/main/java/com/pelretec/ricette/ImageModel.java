/*
 * Mutable id, name and url strings that can be passed between Android components as a Parcelable,
 * rebuilt through CREATOR.
 */
package com.pelretec.ricette;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Foto di una ricetta per la galleria: id, nome e URL della foto.
 */
public class ImageModel implements Parcelable {

	private String id, name, url;

	public ImageModel() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them (id, name, url); changing one order
	 * without the other swaps the values.
	 */
	protected ImageModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		url = in.readString();
	}

	public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
		@Override
		public ImageModel createFromParcel(Parcel in) {
			return new ImageModel(in);
		}

		@Override
		public ImageModel[] newArray(int size) {
			return new ImageModel[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 0 declares that the parcelled contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(url);
	}
}
