package garteto;

public class VehicleModel {

    private String code;
    private String name;

    public VehicleModel(String code, String name) {
        this.code = code;
        this.name = name;
    }


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
