package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.AddVehicleModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;

import garteto.MessageProgressDialog;
import garteto.ProgressDialogs;
import garteto.VehicleAddView;
import garteto.VehicleBrand;
import garteto.VehicleModel;

/**
 * The add-vehicle screen NewAddCarActivity opens with request code 0. It hosts
 * NewAddVehicleFragement (given the caller's "oldVehicleData") and the picker lists it asks for
 * through VehicleAddView; a pick is handed back to the form and the list is closed. The form
 * itself returns RESULT_OK with the vehicle extras and finishes this screen.
 */
public class AddVehicleTabActivity extends BaseActivity implements VehicleAddView {
    private static final String FORM_TAG = "NewAddVehicleFragement";
    private MessageProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_tab);
        if (savedInstanceState == null) {
            Fragment fragment = new NewAddVehicleFragement();
            Bundle bundle = new Bundle();
            if (getIntent().hasExtra("oldVehicleData")) {
                bundle.putString("oldVehicleData", getIntent().getStringExtra("oldVehicleData"));
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, FORM_TAG).commit();
        }
    }

    private NewAddVehicleFragement form() {
        return (NewAddVehicleFragement) getSupportFragmentManager().findFragmentByTag(FORM_TAG);
    }

    private void showList(Fragment fragment, Object values, String tag) {
        if (values != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ValueArray", (java.io.Serializable) values);
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    private void closeList() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void hideProgress3() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    @Override
    public void showProgress6() {
        progressDialog = new MessageProgressDialog(this, getResources().getString(R.string.loading_msg), 0);
        ProgressDialogs.showProgress(progressDialog);
    }

    /** SelectVehDivFragment reports the tapped division's code here. */
    @Override
    public void showError(String error) {
        closeList();
        form().onRegDivisionSelected(error);
    }

    @Override
    public void showVehicleTypes(ArrayList<AddVehicleModel> vehicleTypeList) {
        showList(new SelectSubCatgType(), vehicleTypeList, "SelectSubCatgType");
    }

    /**
     * SelectSubCatgType reports the tapped type here: its id, a brand id it never sets, the category name, the row's
     * label and the type's name. The form's second value is the vehicle type's id, which it keeps as the vehicle's
     * ClassificationId, so the type's id goes there as well as first.
     */
    @Override
    public void showVehicleDetails(String vehicleNo, String vName, String vType, String burmeseName, String type) {
        closeList();
        form().onVehicleTypeSelected(vehicleNo, vehicleNo, vType, burmeseName, type);
    }

    /** SelectVechBrandType reports (brand name, brand code). */
    @Override
    public void showMessage(String message, String confirmationMsg) {
        closeList();
        form().onBrandSelected(confirmationMsg, message);
    }

    @Override
    public void showBrands(ArrayList<VehicleBrand> brandList) {
        showList(new SelectVechBrandType(), brandList, "SelectVechBrandType");
    }

    @Override
    public void showModels(ArrayList<VehicleModel> modelList) {
        showList(new SelectVechModelType(), modelList, "SelectVechModelType");
    }

    /** SelectVechModelType reports (model name, model code). */
    @Override
    public void showBrandMessage(String msg, String vehicleNo) {
        closeList();
        form().onModelSelected(vehicleNo, msg);
    }

    /** SelectVechColorType reports (colour name, colour code). */
    @Override
    public void showModelMessage(String msg, String vehicleNo) {
        closeList();
        form().onColorSelected(vehicleNo, msg);
    }

    @Override
    public void showColorList() {
        showList(new SelectVechColorType(), null, "SelectVechColorType");
    }

    @Override
    public void showRegDivisions() {
        showList(new SelectVehDivFragment(), null, "SelectVehDivFragment");
    }
}
