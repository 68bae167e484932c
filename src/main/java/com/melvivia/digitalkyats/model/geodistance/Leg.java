package com.melvivia.digitalkyats.model.geodistance;

public class Leg {

    private Duration duration;

    public static class Duration {
        private String text;

        public String getText() {
            return text;
        }
    }


    public Duration getDuration() {
        return duration;
    }

}
