package garteto;

public class VehicleBrand {

    private String code;
    private String name;

    public VehicleBrand(String code, String name) {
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
