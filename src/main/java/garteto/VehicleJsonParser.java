/*
 * Static helpers that turn server JSON text into vehicle model lists, a result code or a result
 * message. Each list parser walks a JSON array and builds one model per object. On a JSONException
 * it prints the error and returns whatever it built so far, so a bad record cuts the list short
 * instead of failing the call. parseResultCode gives 0 and parseResultMessage an empty string when
 * parsing fails.
 */
package garteto;

import com.melvivia.digitalkyats.model.AddCarDetailmodel;
import com.melvivia.digitalkyats.model.AddVehicleModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AddVechClassification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleJsonParser {
    /**
     * Reads every field as text except IsDefaultCar; parseId turns the brand and model ids into
     * ints.
     */
    public static ArrayList<AddCarDetailmodel> parseCars(String response) {
        ArrayList<AddCarDetailmodel> cars = new ArrayList<>();
        JSONArray carArray;
        try {
            carArray = new JSONArray(response);
            for (int i = 0, size = carArray.length(); i < size; i++) {
                JSONObject objectInArray = (JSONObject) carArray.get(i);
                String _cno = objectInArray.getString("CarNumber");
                String _name = objectInArray.getString("CarName");
                String _cid = objectInArray.getString("CategoryId");
                String _classId = objectInArray.getString("ClassificationId");
                String _dcode = objectInArray.getString("DivisionCode");
                boolean _default = objectInArray.getBoolean("IsDefaultCar");
                String _license = objectInArray.getString("LicenseNo");
                String _vehicleId = objectInArray.getString("VehicleTypeId");
                String _brandId = objectInArray.getString("VehicleBrandId");
                String _modelId = objectInArray.getString("VehicleModelId");
                String _vehicleColor = objectInArray.getString("Vehiclecolor");
                String _createdDate = objectInArray.getString("CreatedDate");

                int _brand_Id = parseId(_brandId);
                int _model_Id = parseId(_modelId);

                AddCarDetailmodel carDetails = new AddCarDetailmodel(_cno, _name, _default, _classId,
                        _vehicleId, _dcode, _cid, _license, _brand_Id, _model_Id,
                        _vehicleColor, _createdDate);

                /***************************
                 * SHOW DEFAULT VEHICLE
                 ***************************/
                if (carDetails.getIsDefaultCar()) {
                    // Default cars go to the front. For example, A, B (default), C gives B, A, C,
                    // and with two defaults the later one ends up first.
                    cars.add(0, carDetails);
                } else {
                    cars.add(carDetails);
                }


            }
        } catch (JSONException e) {
            // A missing field or an entry that is not an object stops the loop here, keeping the
            // cars already added.
            e.printStackTrace();
        }
        return cars;
    }

    /** A blank, JSON null or non-numeric id gives -1, so one bad record drops no other car. */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Reads Code as text and converts it to int. It returns 0 if the text is not valid JSON or if
     * Code or Msg is missing, since both are read.
     */
    public static int parseResultCode(String response) {
        JSONObject resultObject;
        int resultCode = 0;
        try {
            resultObject = new JSONObject(response);
            String codeText = resultObject.getString("Code");
            String message = resultObject.getString("Msg");

            resultCode = codeText != null ? Integer.parseInt(codeText) : 0;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Returns the Msg text; both Code and Msg must be present, and any failure returns the empty
     * string.
     */
    public static String parseResultMessage(String response) {

        String message = "";
        try {
            JSONObject resultObject = new JSONObject(response);
            String codeText = resultObject.getString("Code");
            message = resultObject.getString("Msg");

            return message;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Builds one classification per object from CategoryId, the trimmed CategoryName and the
     * untrimmed CategoryNameBurmese.
     */
    public static ArrayList<AddVechClassification> parseClassifications(String response) {
        JSONArray classificationArray;
        ArrayList<AddVechClassification> classificationList = new ArrayList<>();

        try {
            classificationArray = new JSONArray(response);
            for (int i = 0, size = classificationArray.length(); i < size; i++) {
                JSONObject object = (JSONObject) classificationArray.get(i);
                String categoryId = object.getString("CategoryId");
                String burmeseName = object.getString("CategoryNameBurmese");
                String name = object.getString("CategoryName").trim();

                classificationList.add(new AddVechClassification(categoryId, name, burmeseName));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classificationList;
    }

    /**
     * Brand ids stay strings here, unlike the int ids parseCars builds; names are trimmed.
     */
    public static ArrayList<VehicleBrand> parseBrands(String response) {
        JSONArray brandArray;
        ArrayList<VehicleBrand> brandList = new ArrayList<>();

        try {
            brandArray = new JSONArray(response);
            for (int i = 0, size = brandArray.length(); i < size; i++) {
                JSONObject object = (JSONObject) brandArray.get(i);
                String id = object.getString("Id");
                String name = object.getString("BrandName").trim();

                brandList.add(new VehicleBrand(id, name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brandList;
    }

    /**
     * Same shape as parseBrands, reading Id and ModelName.
     */
    public static ArrayList<VehicleModel> parseModels(String response) {
        JSONArray modelArray;
        ArrayList<VehicleModel> modelList = new ArrayList<>();

        try {
            modelArray = new JSONArray(response);
            for (int i = 0, size = modelArray.length(); i < size; i++) {
                JSONObject object = (JSONObject) modelArray.get(i);
                String id = object.getString("Id");
                String name = object.getString("ModelName").trim();

                modelList.add(new VehicleModel(id, name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelList;
    }


    /**
     * Returns the vehicle types of one category, chosen by label; only the first category whose
     * English or Burmese name equals label, ignoring case, is used.
     */
    public static ArrayList<AddVehicleModel> parseVehicleTypes(String response,
                                                               String label) {
        JSONArray jsonArray;
        JSONArray vehicleArray;
        String vehicleArrayVal = "";
        String burmeseName;
        String categoryName;
        String id;
        String name;
        String burmeseVehicleName;
        ArrayList<AddVehicleModel> vehicleTypeList = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject objectInArray = (JSONObject) jsonArray.get(i);
                burmeseName = objectInArray.getString("CategoryNameBurmese");
                categoryName = objectInArray.getString("CategoryName");
                if (categoryName.equalsIgnoreCase(label) || burmeseName.equalsIgnoreCase(label)) {
                    // Android's JSONObject.getString turns the nested array into its JSON text,
                    // which is parsed again below.
                    vehicleArrayVal = objectInArray.getString("VehicleTypes");
                    break;
                }
            }

            // With no matching category the text stays empty and no type is added.
            vehicleArray = new JSONArray(vehicleArrayVal);
            for (int i = 0, size = vehicleArray.length(); i < size; i++) {
                JSONObject object = (JSONObject) vehicleArray.get(i);
                id = object.getString("VehicleTypeId");
                name = object.getString("VehicleTypeName").trim();
                burmeseVehicleName = object.getString("VehicleTypeNameBurmese");

                // Each type carries the label it was looked up by; type names are trimmed and
                // Burmese names are not.
                vehicleTypeList.add(new AddVehicleModel(id, name, burmeseVehicleName, label));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return vehicleTypeList;
    }
}
