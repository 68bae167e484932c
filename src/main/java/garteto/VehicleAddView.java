/*
 * Callbacks that drive an add-vehicle screen: toggling progress, showing errors and messages,
 * filling lists of vehicle types, brands and models, showing one vehicle's details, and opening
 * the colour and registration-division choices.
 */
package garteto;

import com.melvivia.digitalkyats.model.AddVehicleModel;

import java.util.ArrayList;

public interface VehicleAddView {
    void hideProgress3();

    void showProgress6();

    void showError(String error);

    void showVehicleTypes(ArrayList<AddVehicleModel> vehicleTypeList);

    void showVehicleDetails(String vehicleNo, String vName, String vType,
                            String burmeseName, String type);

    void showMessage(String message, String confirmationMsg);

    void showBrands(ArrayList<VehicleBrand> brandList);

    void showModels(ArrayList<VehicleModel> modelList);

    void showBrandMessage(String msg, String vehicleNo);

    void showModelMessage(String msg, String vehicleNo);

    void showColorList();

    void showRegDivisions();
}
