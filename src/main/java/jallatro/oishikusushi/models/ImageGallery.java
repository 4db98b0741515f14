package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

/**
 * A gallery item for the video page; content "0" marks an image, not a video.
 */
public class ImageGallery {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
