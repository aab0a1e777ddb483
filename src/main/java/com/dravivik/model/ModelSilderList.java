/*
 * Holds a parsed slider-list reply: Gson fills message, status and a data object whose sliderList
 * holds one entry per slider.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelSilderList {

    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;
    @SerializedName("Data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("SliderList")
        public ArrayList<SliderListDTO> sliderList;

        public static class SliderListDTO {

            @SerializedName("CarouselId")
            public String CarouselId;

            @SerializedName("SliderName")
            public String sliderName;

            @SerializedName("InStock")
            public int InStock;

            @SerializedName("ImageName")
            public String imageName;

            /**
             * The JSON key is matched exactly as SliderTpye; the annotation decides the match, not
             * the Java field name.
             */
            @SerializedName("SliderTpye")
            public int sliderTpye;

            @SerializedName("IsNested")
            public boolean isNested;
            @SerializedName("Type")
            public int Type;

            /**
             * StoryId is a String here, so a numeric JSON value such as 42 arrives as the text
             * "42".
             */
            @SerializedName("StoryId")
            public String StoryId;
            @SerializedName("StoryName")
            public String StoryName;
        }

    }
}
