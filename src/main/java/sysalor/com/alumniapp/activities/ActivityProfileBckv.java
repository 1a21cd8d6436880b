/*
 * Collects an alumni profile: personal text fields, an address with district and sub-division, a
 * degree with years, a service type and an industry, plus a cropped photo. At startup the district
 * and industry lists are fetched. Each district, degree-type or government-service pick sends a
 * further request whose success handler rebuilds the list behind a dependent spinner and swaps in
 * a new adapter. Spinner positions map to server ids by subtracting the placeholder slot. Submit
 * runs checkValidation, and the photo goes through the system picker, the cropper and a compressor
 * before it is shown.
 */
package sysalor.com.alumniapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Service.ApiInteractionConstants;
import sysalor.com.alumniapp.Service.ResponseCallback;
import sysalor.com.alumniapp.Service.ServiceRequest;
import sysalor.com.alumniapp.customui.CaptureImage;
import sysalor.com.alumniapp.customui.CircularImageView;
import sysalor.com.alumniapp.customui.ImageCompresseor;
import sysalor.com.alumniapp.dataModel.DegreeNameModel;
import sysalor.com.alumniapp.dataModel.DistrictData;
import sysalor.com.alumniapp.dataModel.ServiceData;
import sysalor.com.alumniapp.dataModel.SubDivisionList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Profile form activity. The district, degree and service spinners load their choices from the
 * server, and a placeholder always sits at position 0. Validation treats position 0 as "nothing
 * chosen", and so the -1 of a district or sub-division spinner whose list has not come yet.
 */
public class ActivityProfileBckv extends AppCompatActivity {
    /**
     * Request code for the three-permission request in openPictureIntent;
     * onRequestPermissionsResult acts only on results that carry this code.
     */
    private static final int REQUEST_WRITE_PERMISSION = 1;
    private CircularImageView civ_image;
    private TextInputEditText ti_name, ti_mobile, ti_city, ti_street_number, ti_post_office, ti_police_station,
            ti_pin_code, ti_dob, ti_state, ti_blood_group, ti_district;
    private Spinner spr_district, spr_sub_division, spr_degree, spr_degree_name, spr_from, spr_to, spr_service, spr_service_type, spr_industry;
    private Button submit;
    /**
     * Parsed sub-division response for the current district, replaced on each new district pick
     * and indexed by spinner position minus one.
     */
    private SubDivisionList subDivisionList;

    /**
     * Parsed district response; stays null until getDistrict succeeds, and the district listener
     * reads it by spinner position minus one.
     */
    private DistrictData districtData;
    /**
     * Degree type id sent to the server: 1 for UG, 2 for PG, 3 for PG&PHD, set in the degree
     * listener.
     */
    int course_type_id;
    /**
     * Ids of the district and sub-division last picked past the placeholder; they keep their old
     * values when the placeholder is chosen again.
     */
    private int district_id, sub_division_id;

    /**
     * Shared by getDegreeList and getIndustry, which both parse into this model.
     */
    DegreeNameModel degreeNameModel;
    List<String> degree_name_list = new ArrayList<>();
    List<String> sub_div_list = new ArrayList<>();
    /**
     * Fixed service labels; the service listener compares the selected item against these exact
     * strings, so editing one label breaks its branch.
     */
    List<String> lst_service = new ArrayList<>(Arrays.asList("Select type of service", "Central Govt.Service",
            "State Govt.Service", "Pvt. Service", "Business"));
    List<String> lst_degree = new ArrayList<>(Arrays.asList("Select Degree", "UG", "PG", "PG&PHD"));
    /**
     * Year choices for the education range; position 0 is the placeholder that checkValidation
     * rejects when neither extra spinner is shown.
     */
    List<String> lst_from = new ArrayList<>(Arrays.asList("Select From", "2000", "2011", "2013", "2014"));
    List<String> lst_to = new ArrayList<>(Arrays.asList("Select To", "2000", "2011", "2013", "2014"));
    /**
     * Backing list of the service-type spinner, cleared and refilled on each government-service
     * response.
     */
    private List<String> service_list = new ArrayList<>();

    /**
     * Backing list of the district spinner; getDistrict replaces it with a fresh list rather than
     * clearing it.
     */
    private List<String> dist_list = new ArrayList<>();
    private List<String> lst_industry = new ArrayList<>();
    /**
     * Service id set by the service listener: 2 central, 1 state, 3 private, 4 business.
     */
    int service_id, industry_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_bckv);
        // All view wiring and the first two network requests happen here, so the layout must be
        // set first or every findViewById returns null.
        initView();
    }

    /**
     * Binds the views, attaches a selection listener to each spinner, gives the static lists their
     * adapters and starts the district and industry requests.
     */
    private void initView() {
        civ_image = findViewById(R.id.civ_image);
        civ_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPictureIntent();
            }
        });
        ti_name = findViewById(R.id.ti_name);
        ti_mobile = findViewById(R.id.ti_mobile);

        ti_name = findViewById(R.id.ti_name);

        ti_dob = findViewById(R.id.ti_dob);
        ti_blood_group = findViewById(R.id.ti_blood_group);
        ti_mobile = findViewById(R.id.ti_mobile);

        ti_city = findViewById(R.id.ti_city);
        ti_street_number = findViewById(R.id.ti_street_number);
        ti_post_office = findViewById(R.id.ti_post_office);
        ti_police_station = findViewById(R.id.ti_police_station);
        ti_pin_code = findViewById(R.id.ti_pin_code);
        ti_state = findViewById(R.id.ti_state);


        spr_district = findViewById(R.id.spr_district);
        // Selecting a district loads its sub-divisions; the placeholder pick does nothing.
        spr_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // Position i holds the district at list index i - 1 because of the
                    // placeholder, e.g. position 3 reads getDistricts().get(2).
                    district_id = districtData.getDistricts().get(i - 1).getId();
                    Log.e("District Id", "" + district_id);

                    // Each district change issues a new request, and its response replaces the
                    // sub-division list and adapter, which resets that spinner to its placeholder.
                    getSubDivision(district_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spr_sub_division = findViewById(R.id.spr_sub_division);
        spr_sub_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // Same placeholder offset as the district spinner; subDivisionList is set
                    // before its adapter, so it is not null by the time this runs.
                    sub_division_id = subDivisionList.getSubdivisions().get(i - 1).getId();
                    Log.e("Sub Div Id", "" + sub_division_id);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spr_degree = findViewById(R.id.spr_degree);
        // The degree spinner gets its fixed list right away; degree names come later from the
        // server for the chosen type.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, lst_degree);
        spr_degree.setAdapter(arrayAdapter);

        spr_degree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {

                    // The selected label picks the type id: UG gives 1, PG gives 2 and PG&PHD
                    // gives 3, each stored and sent to getDegreeList.
                    if (adapterView.getSelectedItem().toString().equals("UG")) {
                        course_type_id = 1;
                        getDegreeList(1);

                    } else if (adapterView.getSelectedItem().toString().equals("PG")) {
                        course_type_id = 2;
                        getDegreeList(2);
                    } else if (adapterView.getSelectedItem().toString().equals("PG&PHD")) {
                        course_type_id = 3;
                        getDegreeList(3);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spr_degree_name = findViewById(R.id.spr_degree_name);
        spr_from = findViewById(R.id.spr_from);
        ArrayAdapter<String> from_Adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, lst_from);
        spr_from.setAdapter(from_Adapter);
        spr_to = findViewById(R.id.spr_to);
        ArrayAdapter<String> to_Adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, lst_to);
        spr_to.setAdapter(to_Adapter);

        spr_service = findViewById(R.id.spr_service);
        ArrayAdapter<String> service_Adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, lst_service);
        spr_service.setAdapter(service_Adapter);

        spr_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the two government labels request service types. Private service and
                // business set an id, load nothing and hide the service types of an earlier
                // government pick. The placeholder at position 0 matches no branch, so service_id
                // keeps its previous value. The ids do not follow list order: central is 2 and
                // state is 1.
                if (adapterView.getSelectedItem().equals("Central Govt.Service")) {
                    service_id = 2;
                    getServiceType(service_id);

                } else if (adapterView.getSelectedItem().equals("State Govt.Service")) {
                    service_id = 1;
                    getServiceType(service_id);

                } else if (adapterView.getSelectedItem().equals("Pvt. Service")) {
                    service_id = 3;
                    spr_service_type.setVisibility(View.GONE);
                } else if (adapterView.getSelectedItem().equals("Business")) {
                    service_id = 4;
                    spr_service_type.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Bound after the service listener is attached; that listener reads this field when a
        // service is picked.
        spr_service_type = findViewById(R.id.spr_service_type);
        spr_industry = findViewById(R.id.spr_industry);
        // Industry picks are not recorded; the listener has empty bodies.
        spr_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        submit = findViewById(R.id.bt_submit);
        // Submit only runs checkValidation, which shows the first problem found; the boolean
        // result is not used here.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidation();
            }
        });

        // Both startup requests run independently, so either response may arrive first.
        getDistrict();
        getIndustry();

    }

    /**
     * Fetches the degree names for one degree type and fills the degree-name spinner behind a
     * placeholder.
     */
    private void getDegreeList(int type) {


        // The type goes in as type_id and institution_id is fixed at 1, e.g. PG requests
        // profiles/all/degree?type_id=2&institution_id=1.
        ServiceRequest request = new ServiceRequest(ActivityProfileBckv.this, "profiles/all/degree?type_id=" + type + "&institution_id=1", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                final GsonBuilder builder = new GsonBuilder().setPrettyPrinting();
                final Gson gson = builder.create();
                degreeNameModel = gson.fromJson(response, DegreeNameModel.class);
                Log.e("DegreeModel", gson.toJson(degreeNameModel));
                // Once this is shown, checkValidation requires a degree-name choice, as long as the
                // service-type spinner is hidden.
                spr_degree_name.setVisibility(View.VISIBLE);

                // The list is cleared before the refill so switching degree types doesn't append
                // one type's names to the other's.
                if (!degree_name_list.isEmpty()) {
                    degree_name_list.clear();
                }


                // The placeholder is inserted at index 0 so server entries start at position 1,
                // matching the position check in checkValidation.
                degree_name_list.add(0, "Select degree type");
                for (int i = 0; i < degreeNameModel.getDegree().size(); i++) {
                    degree_name_list.add(degreeNameModel.getDegree().get(i).getDegreeName());
                }

                // A new adapter is built over the refreshed list each time, so the spinner shows
                // the new entries starting at the placeholder.
                ArrayAdapter<String> spr_degree_name_adapter = new ArrayAdapter<>(ActivityProfileBckv.this, android.R.layout.simple_dropdown_item_1line, degree_name_list);
                spr_degree_name.setAdapter(spr_degree_name_adapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(ActivityProfileBckv.this, error, Toast.LENGTH_SHORT).show();

            }
        });
        request.execute();
    }

    /**
     * Fetches the government service names for id 1 (state) or 2 (central) and shows them in the
     * service-type spinner.
     */
    private void getServiceType(int id) {

        ServiceRequest request = new ServiceRequest(ActivityProfileBckv.this, "profiles/all/govt_services?type_id=" + id, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                final GsonBuilder builder = new GsonBuilder().setPrettyPrinting();
                final Gson gson = builder.create();
                ServiceData serviceModel = gson.fromJson(response, ServiceData.class);
                Log.e("Service Model", gson.toJson(serviceModel));


                // Clearing first means a switch between central and state replaces the names
                // instead of merging them.
                if (!service_list.isEmpty()) {
                    service_list.clear();
                }

                // The placeholder at index 0 is the item checkValidation rejects while this
                // spinner is visible.
                service_list.add(0, "Select Service name");
                for (int i = 0; i < serviceModel.getGovtServices().size(); i++) {
                    service_list.add(serviceModel.getGovtServices().get(i).getServiceName());
                }
                ArrayAdapter<String> spr_service_type_adapter = new ArrayAdapter<>(ActivityProfileBckv.this, android.R.layout.simple_dropdown_item_1line, service_list);
                spr_service_type.setAdapter(spr_service_type_adapter);
                // Making this visible turns on the service-type check in checkValidation. That
                // check takes priority over the degree-name and year checks.
                spr_service_type.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(ActivityProfileBckv.this, error, Toast.LENGTH_SHORT).show();

            }
        });
        request.execute();
    }


    /**
     * Fetches the sub-divisions of one district and shows them, placeholder first, in the
     * sub-division spinner.
     */
    private void getSubDivision(int id) {

        // The district id arrives from the district listener, already shifted past the
        // placeholder.
        ServiceRequest request = new ServiceRequest(ActivityProfileBckv.this, "profiles/all/subdivisions?district_id=" + id, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                final GsonBuilder builder = new GsonBuilder().setPrettyPrinting();
                final Gson gson = builder.create();
                // Stored in the field before the adapter is set, so a selection in the new list
                // can index it.
                subDivisionList = gson.fromJson(response, SubDivisionList.class);
                Log.e("Sub division model", gson.toJson(subDivisionList));


                if (!sub_div_list.isEmpty()) {
                    sub_div_list.clear();
                }

                sub_div_list.add(0, "Select Sub Division");
                for (int i = 0; i < subDivisionList.getSubdivisions().size(); i++) {
                    sub_div_list.add(subDivisionList.getSubdivisions().get(i).getSubdivisionName());
                }
                // Shown as soon as data arrives; until an adapter is set, its position is -1 and
                // fails the <= 0 check.
                spr_sub_division.setVisibility(View.VISIBLE);

                ArrayAdapter<String> spr_sub_division_adapter = new ArrayAdapter<>(ActivityProfileBckv.this, android.R.layout.simple_dropdown_item_1line, sub_div_list);
                spr_sub_division.setAdapter(spr_sub_division_adapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(ActivityProfileBckv.this, error, Toast.LENGTH_SHORT).show();

            }
        });
        request.execute();
    }

    /**
     * Loads all districts once at startup from the path in ApiInteractionConstants.DISTRICT and
     * fills the district spinner.
     */
    private void getDistrict() {

        ServiceRequest request = new ServiceRequest(ActivityProfileBckv.this, ApiInteractionConstants.DISTRICT, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                final GsonBuilder builder = new GsonBuilder().setPrettyPrinting();
                final Gson gson = builder.create();
                districtData = gson.fromJson(response, DistrictData.class);
                Log.e("District Model", gson.toJson(districtData));
                // A new list replaces the old one instead of clearing it, so earlier adapters keep
                // their own data.
                dist_list = new ArrayList<String>();
                // The placeholder at index 0 keeps positions one ahead of district indexes, which
                // the district listener relies on.
                dist_list.add(0, "Select Distric");
                for (int i = 0; i < districtData.getDistricts().size(); i++) {
                    dist_list.add(districtData.getDistricts().get(i).getDistrictName());
                }


                ArrayAdapter<String> spr_district_adapter = new ArrayAdapter<String>(ActivityProfileBckv.this, android.R.layout.simple_dropdown_item_1line, dist_list);
                spr_district.setAdapter(spr_district_adapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(ActivityProfileBckv.this, error, Toast.LENGTH_SHORT).show();

            }
        });
        request.execute();
    }

    /**
     * Loads the industry choices. The response is parsed with the degree model and read through
     * getDegree and getIndustry_name. The result is stored in the same degreeNameModel field that
     * getDegreeList uses, so whichever response arrives last wins. The degree-name spinner is
     * left as it is: only a degree type shows it.
     */
    private void getIndustry() {

        ServiceRequest request = new ServiceRequest(this, "profiles/all/industry", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);

                final GsonBuilder builder = new GsonBuilder().setPrettyPrinting();
                final Gson gson = builder.create();
                degreeNameModel = gson.fromJson(response, DegreeNameModel.class);
                Log.e("DegreeModel", gson.toJson(degreeNameModel));
                spr_industry.setVisibility(View.VISIBLE);

                if (!lst_industry.isEmpty()) {
                    lst_industry.clear();
                }


                // Placeholder first, then one industry name per entry of the parsed degree list.
                lst_industry.add(0, "Select industry");
                for (int i = 0; i < degreeNameModel.getDegree().size(); i++) {
                    lst_industry.add(degreeNameModel.getDegree().get(i).getIndustry_name());
                }

                ArrayAdapter<String> industry_adapter = new ArrayAdapter<>(ActivityProfileBckv.this, android.R.layout.simple_dropdown_item_1line, lst_industry);
                spr_industry.setAdapter(industry_adapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(ActivityProfileBckv.this, error, Toast.LENGTH_SHORT).show();

            }
        });
        request.execute();


    }

    /**
     * Checks fields in a fixed order and stops at the first failure, which gets an inline error
     * with focus or a toast, returning false; true only when every check that applies passes.
     */
    public boolean checkValidation() {
        // Text fields are checked top to bottom; e.g. with name filled and mobile empty, only
        // mobile gets the error and focus.
        if (TextUtils.isEmpty(ti_name.getText().toString())) {
            ti_name.setError("Enter Name");
            ti_name.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_mobile.getText().toString())) {
            ti_mobile.setError("Enter mobile No");
            ti_mobile.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_dob.getText().toString())) {
            ti_dob.setError("Enter DOB");
            ti_dob.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_blood_group.getText().toString())) {
            ti_blood_group.setError("Enter Blood Group");
            ti_blood_group.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_city.getText().toString())) {
            ti_city.setError("Enter City");
            ti_city.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_street_number.getText().toString())) {
            ti_street_number.setError("Enter Street No.");
            ti_street_number.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_post_office.getText().toString())) {
            ti_post_office.setError("Enter Post Office");
            ti_post_office.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_police_station.getText().toString())) {
            ti_police_station.setError("Enter Police Station");
            ti_police_station.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(ti_pin_code.getText().toString())) {
            ti_pin_code.setError("Enter Pin Code");
            ti_pin_code.requestFocus();
            return false;
        } else if (spr_district.getSelectedItemPosition() <= 0) {
            Toast.makeText(ActivityProfileBckv.this, "Select District", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spr_sub_division.getSelectedItemPosition() <= 0) {
            Toast.makeText(ActivityProfileBckv.this, "Select Sub Dvision", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spr_service.getSelectedItemPosition() == 0) {
            Toast.makeText(ActivityProfileBckv.this, "Select Service", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only one of three follow-up checks runs: service type if shown, else degree name if
        // shown, else the two year spinners.
        if (spr_service_type.getVisibility() == View.VISIBLE) {
            if (spr_service_type.getSelectedItemPosition() == 0) {
                Toast.makeText(ActivityProfileBckv.this, "Select Service Type", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (spr_degree_name.getVisibility() == View.VISIBLE) {
            if (spr_degree_name.getSelectedItemPosition() == 0) {
                Toast.makeText(ActivityProfileBckv.this, "Select Degree", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // Years are checked only when neither extra spinner is visible; each placeholder gives
            // the same message.
            if (spr_from.getSelectedItemPosition() == 0) {
                Toast.makeText(ActivityProfileBckv.this, "Select Year of education", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (spr_to.getSelectedItemPosition() == 0) {
                Toast.makeText(ActivityProfileBckv.this, "Select Year of education", Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        // Reached only when every applicable check has passed.
        return true;
    }

    /**
     * Opens the picker when storage read, write and camera permissions are all held; otherwise
     * asks for all three at once.
     */
    private void openPictureIntent() {
        if (ContextCompat.checkSelfPermission(ActivityProfileBckv.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ActivityProfileBckv.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ActivityProfileBckv.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(this);
        } else {
            // Runtime requests exist only from API 23 on; below that, a missing permission leads
            // to no request and no picker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        REQUEST_WRITE_PERMISSION);
            }
        }
    }

    /**
     * Acts on the three-permission request from openPictureIntent; grantResults follows the order
     * in which the permissions were asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker is opened again only when all three are granted: asking at once for one
        // that was refused for good would be refused at once, over and over.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            openPictureIntent();
        }
    }

    /**
     * Handles both steps of the photo flow: the picker result starts the cropper, and the cropper
     * result is compressed and shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if ((resultCode == RESULT_OK)) {
                    // The library resolves the picked content, whether camera capture or gallery,
                    // into one Uri from the returned intent.
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    Log.e("Image Uri", imageUri.getPath());

                    // For API >= 23 we need to check specifically that we have permissions to read external storage.
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Only the permission is requested here, with code 0, and the crop is
                            // not started in this path.
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }


                    } else {

                        // Starts the cropper; its result comes back under
                        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        startCropImageActivity(imageUri);
                    }
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The library result is read before the result code is checked; it carries both
                // the crop Uri and any crop error.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {

                    try {
                        ImageCompresseor compresseorImg = new ImageCompresseor(this);
                        // The crop Uri becomes a file path, which the compressor turns into the
                        // path of a new compressed file.
                        String new_bitmapPath = compresseorImg.compressImage(CaptureImage.getPath(this, result.getUri()));
                        Log.e("Selected Path", new_bitmapPath);
                        // The name is the text after the last slash, e.g. /storage/pics/img_1.jpg
                        // gives img_1.jpg; it is only logged.
                        String fileName = new_bitmapPath.substring(new_bitmapPath.lastIndexOf("/") + 1);
                        Log.e("Selected File Name", fileName);
                        // The compressed file, not the crop output, is decoded and shown in the
                        // circular image view.
                        Bitmap myBitmap = BitmapFactory.decodeFile(new_bitmapPath);

                        civ_image.setImageBitmap(myBitmap);

                    } catch (Exception e) {
                        // Any failure in path resolution, compression or decoding ends here,
                        // leaving the previous image unchanged.
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                        System.out.println("CROP_IMAGE_ACTIVITY_REQUEST_CODE Exception:" + e);
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Only the library's crop error code shows a toast; a cancelled crop returns
                    // silently.
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Opens the cropper for the picked image with guidelines and a square aspect ratio.
     */
    private void startCropImageActivity(Uri imageUri) {

        // The crop result returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE, and
        // a 1:1 ratio keeps the crop square for the circular view.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

}
