package garteto;

/**
 * A vehicle colour of the colour picker: its hex code and name.
 */
public class VehicleColor {

    private String colorHex;
    private String name;

    public VehicleColor(String colorHex, String name) {
        this.colorHex = colorHex;
        this.name = name;
    }


    public String getColorHex() {
        return colorHex;
    }

    public String getCode() {
        return colorHex;
    }

    public String getName() {
        return name;
    }

}
