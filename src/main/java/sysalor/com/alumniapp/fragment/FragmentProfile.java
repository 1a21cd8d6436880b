/*
 * Runs a profile form: it binds text fields and spinners, attaches selection listeners, and starts
 * three GET requests (from-years, districts, industries) whose responses fill the first spinners.
 * Some choices start a dependent request that refills another spinner: district leads to
 * sub-divisions, from-year to to-years, degree level to degree names, field to school courses, and
 * service kind to service names. Listeners turn a spinner position back into a server id by
 * reading entry position - 1 of the last parsed model, so each model field must match the adapter
 * on screen. Tapping the avatar checks permissions and then starts the picker and the cropper. The
 * hosting ActivityProfile passes a file path back through its interaction callback, which fills
 * image_file for validation.
 */
package sysalor.com.alumniapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Service.ApiInteractionConstants;
import sysalor.com.alumniapp.Service.ResponseCallback;
import sysalor.com.alumniapp.Service.ServiceRequest;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.activities.ActivityProfile;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.customui.BitmapManager;
import sysalor.com.alumniapp.customui.CaptureImage;
import sysalor.com.alumniapp.customui.CircularImageView;
import sysalor.com.alumniapp.customui.ImageCompresseor;
import sysalor.com.alumniapp.dataModel.DegreeNameModel;
import sysalor.com.alumniapp.dataModel.DistrictData;
import sysalor.com.alumniapp.dataModel.IndustryModel;
import sysalor.com.alumniapp.dataModel.ServiceData;
import sysalor.com.alumniapp.dataModel.SubDivisionList;
import sysalor.com.alumniapp.dataModel.YearData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Keeps the form views, the string list behind each spinner, the last parsed response model for
 * each loaded list, and the ids the listeners read out of those models.
 */
public class FragmentProfile extends Fragment {
    private TextInputEditText ti_name;
    private TextInputEditText ti_mobile;
    private TextInputEditText ti_dob;
    private TextInputEditText ti_blood_group;
    private TextInputEditText ti_city;
    private TextInputEditText ti_street_number;
    private TextInputEditText ti_post_office;
    private TextInputEditText ti_police_station;
    private TextInputEditText ti_pin_code;
    private TextInputEditText ti_state;
    private TextInputEditText ti_district;

    private Spinner spr_service;
    private Spinner spr_institution;
    private Spinner spr_degree;
    private Spinner spr_degree_name;
    private Spinner spr_field, spr_10th_course;
    private Spinner spr_from;
    private Spinner spr_to;
    private Spinner spr_industry;

    private Button bt_submit;

    /**
     * Every spinner list keeps a placeholder at index 0. The service, degree, field and
     * institution listeners match the exact entry text, so renaming an entry stops its request
     * from being sent.
     */
    List<String> lst_service = new ArrayList<>(Arrays.asList("Select type of service", "Central Govt.Service", "State Govt.Service"));
    List<String> lst_institution = new ArrayList<>(Arrays.asList("Select Institution", "BCKV"));
    /**
     * The degree listener maps UG, PG and PG&PHD to course type ids 1, 2 and 3.
     */
    List<String> lst_degree = new ArrayList<>(Arrays.asList("Select Degree", "UG", "PG", "PG&PHD"));
    /**
     * The field listener asks for course type 5 for "10th" and type 4 for "12th", both with
     * institution_id=2.
     */
    List<String> lst_field = new ArrayList<>(Arrays.asList("Select Field", "10th", "12th"));
    /**
     * Filled by getFromYear and getToYear. Each response clears the list and rebuilds it behind a
     * new placeholder.
     */
    List<String> lst_from = new ArrayList<>();
    List<String> lst_to = new ArrayList<>();

    private Spinner spr_district;
    private Spinner spr_sub_division;
    /**
     * Backing lists for the district, sub-division and service-name spinners, rebuilt on every
     * successful response.
     */
    private List<String> dist_list = new ArrayList<>();
    private List<String> sub_div_list = new ArrayList<>();
    private List<String> service_list = new ArrayList<>();
    /**
     * Last parsed responses. A listener that gets position p reads entry p - 1 here, so each model
     * must be the one the matching adapter was built from.
     */
    private SubDivisionList subDivisionList;
    private DistrictData districtData;
    private Spinner spr_service_type;
    private ServiceData serviceData;
    private DegreeNameModel degreeNameModel;
    private IndustryModel industryModel;
    /**
     * Ids chosen through the spinners. Each stays 0 until a real row is picked, and
     * generateSubmitMap sends whatever value is held.
     */
    private int district_id;
    private int sub_division_id;
    private int service_id;
    private int course_type_id;
    private TextView tvServiceName, tvIndustry;
    private int degree_name_id;
    /**
     * Decoded from the path the activity sends. decodeFile gives null for an unreadable file,
     * which leaves the avatar empty.
     */
    private Bitmap btm_image;
    private CircularImageView civ_image;
    private String degree_name = "";
    List<String> degree_name_list = new ArrayList<>();
    /**
     * Request code for the three-permission request in openPictureIntent.
     * onRequestPermissionsResult checks for it.
     */
    private static final int REQUEST_WRITE_PERMISSION = 1;
    /**
     * Path of the chosen profile image, set by the hosting activity's getData callback.
     * checkValidation treats an empty value as "no image selected".
     */
    String image_file = "";

    /**
     * Created in onViewCreated. uploadProfileData replaces it with a fresh dialog before showing
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Labels for the school course spinner. getCourse rebuilds them on each response.
     */
    List<String> school_course = new ArrayList<>();
    private List<String> lst_industry = new ArrayList<>();
    /**
     * Stays 0 until an industry row other than the placeholder is selected.
     */
    int industry_id=0;
    int from_id=0,to_id=0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ActivityProfile) getActivity()).setOnActivityInteraction(new ActivityProfile.OnActivityInteraction() {
            @Override
            public void getData(String data) {
                Log.e("Data", data);
                image_file=data;
                btm_image = BitmapFactory.decodeFile(data);
                civ_image.setImageBitmap(btm_image);
            }
        });
        progressDialog= new ProgressDialog(getContext());
        ti_name = (TextInputEditText) view.findViewById(R.id.ti_name);
        ti_mobile = (TextInputEditText) view.findViewById(R.id.ti_mobile);
        ti_dob = (TextInputEditText) view.findViewById(R.id.ti_dob);
        ti_blood_group = (TextInputEditText) view.findViewById(R.id.ti_blood_group);

        ti_city = (TextInputEditText) view.findViewById(R.id.ti_city);
        ti_street_number = (TextInputEditText) view.findViewById(R.id.ti_street_number);
        ti_post_office = (TextInputEditText) view.findViewById(R.id.ti_post_office);
        ti_police_station = (TextInputEditText) view.findViewById(R.id.ti_police_station);
        ti_pin_code = (TextInputEditText) view.findViewById(R.id.ti_pin_code);
        ti_state = (TextInputEditText) view.findViewById(R.id.ti_state);
        ti_district = (TextInputEditText) view.findViewById(R.id.ti_district);
        tvServiceName = (TextView) view.findViewById(R.id.tvServiceName);
        tvIndustry = (TextView) view.findViewById(R.id.tvIndustry);


        spr_10th_course = (Spinner) view.findViewById(R.id.spr_10th_course);

        spr_industry = (Spinner) view.findViewById(R.id.spr_industry);
        // Position 0 is "Select industry", so nothing is stored for it. Position 3, for example,
        // reads industryModel entry 2.
        spr_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                if (position > 0) {

                    industry_id = industryModel.getDegree().get(position-1).getId();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spr_service = (Spinner) view.findViewById(R.id.spr_service);
        ArrayAdapter<String> spr_service_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, lst_service);
        spr_service.setAdapter(spr_service_adapter);
        spr_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The text decides the request: Central asks for type_id 2 and State for type_id
                // 1. The placeholder sends nothing, so the service-name spinner keeps its previous
                // list.
                if (parent.getSelectedItem().equals("Central Govt.Service")) {
                    getServiceType(2);
                } else if (parent.getSelectedItem().equals("State Govt.Service")) {
                    getServiceType(1);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spr_institution = (Spinner) view.findViewById(R.id.spr_institution);
        ArrayAdapter<String> spr_institution_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, lst_institution);
        spr_institution.setAdapter(spr_institution_adapter);


        spr_field = (Spinner) view.findViewById(R.id.spr_field);
        ArrayAdapter<String> spr_field_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, lst_field);
        spr_field.setAdapter(spr_field_adapter);
        // Each change of field reloads the school course spinner. The placeholder row leaves it as
        // it was.
        spr_field.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getSelectedItem().toString().equals("10th")) {
                    getCourse(5);
                } else if (parent.getSelectedItem().toString().equals("12th")) {
                    getCourse(4);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Choosing BCKV hides the field and school course spinners and shows the degree spinner.
        // spr_degree is assigned further down, and selection callbacks arrive only after
        // onViewCreated returns.
        spr_institution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getSelectedItem().toString().equals("BCKV")) {
                    spr_field.setVisibility(View.GONE);
                    spr_degree.setVisibility(View.VISIBLE);
                    spr_10th_course.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spr_degree = (Spinner) view.findViewById(R.id.spr_degree);
        ArrayAdapter<String> spr_degree_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, lst_degree);
        spr_degree.setAdapter(spr_degree_adapter);
        spr_degree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores course_type_id before the request, so generateSubmitMap sends the level
                // even if the degree-name load fails.
                if (parent.getSelectedItem().equals("UG")) {
                    course_type_id = 1;
                    getDegreeList(course_type_id);
                } else if (parent.getSelectedItem().equals("PG")) {
                    course_type_id = 2;
                    getDegreeList(course_type_id);
                } else if (parent.getSelectedItem().equals("PG&PHD")) {
                    course_type_id = 3;
                    getDegreeList(course_type_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spr_from = (Spinner) view.findViewById(R.id.spr_from);
        // Position p maps to from.getYears() entry p - 1. Its id goes into from_date_id, and its
        // year text becomes the query for the to-year list.
        spr_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                    from_date_id=from.getYears().get(position-1).getId();
                    getToYear(from.getYears().get(position-1).getFromYear());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spr_to = (Spinner) view.findViewById(R.id.spr_to);
        // Reads the `to` model from the latest getToYear response. If a new from-year is picked,
        // the old to_date_id stays until a to-year is chosen again.
        spr_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                    to_date_id=to.getYears().get(position-1).getId();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        // Submitting only runs the checks, which report the first missing input as an inline error
        // or a toast.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });

        civ_image = (CircularImageView) view.findViewById(R.id.civ_profile);
        civ_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPictureIntent();
            }
        });

        spr_district = (Spinner) view.findViewById(R.id.spr_district);
        // Position p maps to district entry p - 1 and starts the sub-division load for that
        // district's id.
        spr_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Position", "" + position);
                if (position > 0) {
                    district_id = districtData.getDistricts().get(position - 1).getId();
                    Log.e("District Id", "" + district_id);
                    getSubDivision(district_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spr_sub_division = (Spinner) view.findViewById(R.id.spr_sub_division);
        spr_sub_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // getSelectedItemPosition() equals position here, so this reads sub-division
                    // entry position - 1.
                    sub_division_id = subDivisionList.getSubdivisions().get(spr_sub_division.getSelectedItemPosition() - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spr_service_type = (Spinner) view.findViewById(R.id.spr_service_type);
        spr_service_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The service-name list has a placeholder at 0, so service entry position - 1 is
                // stored.
                if(position>0) {
                    Log.e("Service", "" + serviceData.getGovtServices().get(position-1).getId());
                    service_id = serviceData.getGovtServices().get(position - 1).getId();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spr_degree_name = (Spinner) view.findViewById(R.id.spr_degree_name);
        spr_degree_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores both the id and the display name of the degree at position - 1 in
                // degreeNameModel.
                if(position>0) {
                    degree_name_id = degreeNameModel.getDegree().get(position-1).getId();
                    degree_name=degreeNameModel.getDegree().get(position-1).getDegreeName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The three loads run as separate requests and each fills only its own spinner, so the
        // order in which they finish does not matter.
        getFromYear();
        getDistrict();
        getIndustry();

    }

    /**
     * Loads the industry list, rebuilds lst_industry behind its placeholder, and gives the spinner
     * a new adapter. On error it shows the server message as a toast.
     */
    private void getIndustry() {
        ServiceRequest sr = new ServiceRequest(getActivity(), "profiles/all/industry", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                industryModel = gson.fromJson(msg, IndustryModel.class);
                Log.e("DegreeModel", gson.toJson(degreeNameModel));
                if (!lst_industry.isEmpty()) {
                    lst_industry.clear();
                }
                // The placeholder must stay at index 0. The industry listener subtracts 1, and
                // checkValidation compares the selected text against this exact string.
                lst_industry.add(0, "Select industry");

                // Labels come from the same getDegree() list that the listener later indexes,
                // which keeps positions aligned.
                for (int i = 0; i < industryModel.getDegree().size(); i++) {
                    lst_industry.add(industryModel.getDegree().get(i).getIndustry_name());
                }

                // A new adapter puts the spinner back on the placeholder. The listener ignores
                // position 0, so an earlier industry_id is kept until a new pick.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_list_item_2, lst_industry);
                spr_industry.setAdapter(arrayAdapter);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        sr.execute();

    }

    /**
     * Asks for degree names of the given course type at institution 1. It replaces degreeNameModel
     * and shows the degree-name spinner only after a successful load.
     */
    private void getDegreeList(int type_id) {
        ServiceRequest sr = new ServiceRequest(getActivity(), "profiles/all/degree?type_id=" + type_id+"&institution_id=1", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                degreeNameModel = gson.fromJson(msg, DegreeNameModel.class);
                Log.e("DegreeModel", gson.toJson(degreeNameModel));
                // Clearing and re-adding the placeholder keeps index 0 as "nothing chosen", which
                // the degree-name listener and checkValidation rely on.
                if (!degree_name_list.isEmpty()) {
                    degree_name_list.clear();
                }
                degree_name_list.add(0, "Select degree type");

                for (int i = 0; i < degreeNameModel.getDegree().size(); i++) {
                    degree_name_list.add(degreeNameModel.getDegree().get(i).getDegreeName());
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, degree_name_list);
                spr_degree_name.setAdapter(arrayAdapter);
                spr_degree_name.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        sr.execute();
    }


    /**
     * Loads school courses for institution 2. The parsed model is kept only in a local variable,
     * so a selection in spr_10th_course is not turned into an id. Errors are only logged.
     */
    private void getCourse(int type_id) {
        ServiceRequest sr = new ServiceRequest(getActivity(), "profiles/all/degree?type_id=" + type_id+"&institution_id=2", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                // The course spinner is shown before parsing, so it appears even if the response
                // fails to parse.
                spr_10th_course.setVisibility(View.VISIBLE);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                DegreeNameModel degreeModel = gson.fromJson(msg, DegreeNameModel.class);
                Log.e("DegreeModel", gson.toJson(degreeModel));
                if (!school_course.isEmpty()) {
                    school_course.clear();
                }
                school_course.add(0, "Select degree type");

                for (int i = 0; i < degreeModel.getDegree().size(); i++) {
                    school_course.add(degreeModel.getDegree().get(i).getDegreeName());
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, school_course);
                spr_10th_course.setAdapter(arrayAdapter);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);

            }
        });
        sr.execute();
    }

    /**
     * Loads service names for the given type id into serviceData. On success it shows both the
     * spinner and its label, and checkValidation then requires a choice.
     */
    private void getServiceType(int type_id) {
        ServiceRequest sr = new ServiceRequest(getActivity(), "profiles/all/govt_services?type_id=" + type_id, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                serviceData = gson.fromJson(msg, ServiceData.class);
                Log.e("Service Model", gson.toJson(serviceData));
                if (!service_list.isEmpty()) {
                    service_list.clear();
                }
                service_list.add(0, "Select Service name");

                for (int i = 0; i < serviceData.getGovtServices().size(); i++) {
                    service_list.add(serviceData.getGovtServices().get(i).getServiceName());
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, service_list);
                spr_service_type.setAdapter(arrayAdapter);
                spr_service_type.setVisibility(View.VISIBLE);
                tvServiceName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        sr.execute();
    }

    /**
     * Loads sub-divisions for one district into subDivisionList and shows that spinner. The new
     * adapter starts on the placeholder, while sub_division_id keeps the previous district's
     * choice until the user picks again.
     */
    private void getSubDivision(int district_id) {
        ServiceRequest sr = new ServiceRequest(getActivity(), "profiles/all/subdivisions?district_id=" + district_id, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                subDivisionList = gson.fromJson(msg, SubDivisionList.class);
                Log.e("Sub division model", gson.toJson(subDivisionList));
                if (!sub_div_list.isEmpty()) {
                    sub_div_list.clear();
                }
                sub_div_list.add(0, "Select Sub Division");

                for (int i = 0; i < subDivisionList.getSubdivisions().size(); i++) {
                    sub_div_list.add(subDivisionList.getSubdivisions().get(i).getSubdivisionName());
                }
                spr_sub_division.setVisibility(View.VISIBLE);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, sub_div_list);
                spr_sub_division.setAdapter(arrayAdapter);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        sr.execute();
    }

    /**
     * Loads districts once from the ApiInteractionConstants.DISTRICT path. Unlike the other
     * loaders, it builds a new list instead of clearing the old one.
     */
    private void getDistrict() {
        ServiceRequest sr = new ServiceRequest(getActivity(), ApiInteractionConstants.DISTRICT, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                districtData = gson.fromJson(msg, DistrictData.class);
                Log.e("District Model", gson.toJson(districtData));
                dist_list = new ArrayList<>();
                // The placeholder at index 0 is what checkValidation tests for with position 0.
                dist_list.add(0, "Select Distric");
                for (int i = 0; i < districtData.getDistricts().size(); i++) {
                    dist_list.add(districtData.getDistricts().get(i).getDistrictName());
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, dist_list);
                spr_district.setAdapter(arrayAdapter);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        sr.execute();

    }

    /**
     * The picker opens only when write, read and camera permissions are all granted. Otherwise the
     * three are requested together on API 23 and above, and below that nothing is requested here.
     */
    private void openPictureIntent() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Starts CropImage's chooser from the host activity, with
            // CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE as the request code.
            CropImage.startPickImageActivity(getActivity());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_WRITE_PERMISSION);
            }
        }
    }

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(getContext(), data);
                Log.e("Image Uri", imageUri.getPath());
                // When permission is needed, the cropper is not started, and no handler shown here
                // resumes it once permission is granted.
                if (CropImage.isReadExternalStoragePermissionsRequired(getActivity(), imageUri)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    startCropImageActivity(imageUri);
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before checking resultCode so that the error branch can show
            // result.getError().
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Any exception from path lookup, compression or decoding goes to the catch
                    // below, and the avatar stays unchanged.
                    String imagePath= CaptureImage.getPath(getActivity(),result.getUri());
                    String compressedImagePath;
                    ImageCompresseor imageCompresseor=new ImageCompresseor(getActivity());
                    compressedImagePath=imageCompresseor.compressImage(imagePath);
                    Log.e("Selected Path", compressedImagePath);
                    // The file name is the text after the last "/", so "/a/b/c.jpg" gives "c.jpg".
                    // With no slash, lastIndexOf gives -1, and the +1 keeps the whole string.
                    Log.e("Selected File Name", compressedImagePath.substring(compressedImagePath.lastIndexOf("/")+1));
                    Bitmap photo = BitmapFactory.decodeFile(compressedImagePath);
                    civ_image.setImageBitmap(photo);
                } catch (Exception e) {
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    System.out.println("CROP_IMAGE_ACTIVITY_REQUEST_CODE Exception:" + e);
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getActivity(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void startCropImageActivity(Uri imageUri) {
        // Opens the cropper with guidelines, multi-touch and a fixed 1:1 aspect ratio, so every
        // result is square. It starts from the activity like the picker.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1, 1)
                .start(getActivity());
    }

    /**
     * Builds the submission as a raw Map that mixes strings, ints and spinner items. state_id and
     * address_type are fixed at "1", and service_id is sent under three keys. from_year and
     * to_year carry the shown year text, not from_date_id or to_date_id.
     */
    private Map generateSubmitMap() {
        Map params = new HashMap();
        params.put("name", ti_name.getText().toString());
        params.put("mobile_no", ti_mobile.getText().toString());
        params.put("dob", ti_dob.getText().toString());
        params.put("blood_group", ti_blood_group.getText().toString());
        params.put("image_base", "");
        params.put("city", ti_city.getText().toString());
        params.put("street_no", ti_street_number.getText().toString());
        params.put("post_office", ti_post_office.getText().toString());
        params.put("police_station", ti_police_station.getText().toString());
        params.put("pin_code", ti_pin_code.getText().toString());
        params.put("state_id", "1");
        params.put("district_id", district_id);
        params.put("subdivision_id", sub_division_id);
        params.put("extended_type", "");
        params.put("address_type", "1");
        params.put("address_data", "");
        params.put("extended_data", "");
        params.put("govt_service_id", service_id);
        params.put("pvt_service", service_id);
        params.put("business", service_id);
        params.put("degree_id", course_type_id);
        // getSelectedItem returns null for a spinner with no adapter or no rows, and that null
        // goes into the map.
        params.put("institution", spr_institution.getSelectedItem());
        params.put("field_of_study", spr_field.getSelectedItem());
        params.put("from_year", spr_from.getSelectedItem());
        params.put("to_year", spr_to.getSelectedItem());
        params.put("industry_id", industry_id);
        return params;
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Text fields set an inline error
     * and take focus, while spinners show a toast. Spinner checks depend on index 0 being the
     * placeholder; a spinner whose list has not come yet reports -1, also nothing chosen.
     */
    public boolean checkValidation() {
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
            Toast.makeText(getContext(), "Select District", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spr_sub_division.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Sub Dvision", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spr_institution.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Institution", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spr_degree.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Degree", Toast.LENGTH_SHORT).show();
            return false;

        } else if (spr_degree_name.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Degree", Toast.LENGTH_SHORT).show();
            return false;

        } else if (spr_from.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Year of education", Toast.LENGTH_SHORT).show();
            return false;

        } else if (spr_to.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Year of education", Toast.LENGTH_SHORT).show();
            return false;

        } else if (spr_service.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Service", Toast.LENGTH_SHORT).show();
            return false;

        }else if(spr_service_type.getVisibility()==View.VISIBLE && spr_service_type.getSelectedItemPosition()==0){
            Toast.makeText(getContext(), "Select Service Type", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(spr_field.getVisibility()==View.VISIBLE && spr_field.getSelectedItemPosition() == 0)
        {
            Toast.makeText(getContext(), "Select Field of study", Toast.LENGTH_SHORT).show();
            return false;
        }
          else if(TextUtils.isEmpty(image_file)){
            Toast.makeText(getContext(), "Select Image", Toast.LENGTH_SHORT).show();
            return false;

        }else if(spr_industry.getSelectedItemPosition() <= 0)
        {
            Toast.makeText(getContext(), "Select Industry", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    /**
     * Shows a progress dialog, reads the stored user id and logs each value that makes up the
     * profile.
     */
    private void uploadProfileData() {
        progressDialog= new ProgressDialog(getActivity());
        AllMethods.showProgressDialog(progressDialog, "please wait..");
        // parseInt throws NumberFormatException when the stored id is missing or not a number, and
        // the parsed value is not kept.
        Integer.parseInt(PrefrenceHelper.retrieve(getActivity(), PrefrenceHelper.USER_ID));
        Log.e("govt_service_id", "" + service_id);
        Log.e("pvt_service", "" + service_id);
        Log.e("business", "" + service_id);


        Log.e("name", ti_name.getText().toString());
        Log.e("mobile_no", ti_mobile.getText().toString());
        Log.e("dob", ti_dob.getText().toString());
        Log.e("blood_group", ti_blood_group.getText().toString());

        Log.e("city", ti_city.getText().toString());
        Log.e("street_no", ti_street_number.getText().toString());
        Log.e("post_office", ti_post_office.getText().toString());
        Log.e("police_station", ti_police_station.getText().toString());
        Log.e("pin_code", ti_pin_code.getText().toString());
        Log.e("state_id", "1");
        Log.e("district_id", "" + district_id);
        Log.e("subdivision_id", "" + sub_division_id);
        Log.e("extended_type", "1");
        Log.e("address_data", "1");
        Log.e("extended_data", "1");

        Log.e("institution", spr_institution.getSelectedItem().toString());
        Log.e("degree_id", "" + course_type_id);
        Log.e("field_of_study", "" + spr_degree_name.getSelectedItem());
        Log.e("from_year", "" + from_date_id);
        Log.e("to_year", "" + to_date_id);

        Log.e("industry_id", "");
    }

    /**
     * `from` and `to` hold the latest year responses. from_date_id and to_date_id are the ids the
     * two year listeners store.
     */
    YearData from,to;
    int from_date_id,to_date_id;
    /**
     * Loads the start years into `from` and gives spr_from a new adapter with "Select From" at
     * index 0.
     */
    private void getFromYear() {
        ServiceRequest sr = new ServiceRequest(getActivity(), "profiles/all/from_year", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                from = gson.fromJson(msg, YearData.class);
                if (!lst_from.isEmpty()) {
                    lst_from.clear();
                }
                lst_from.add(0, "Select From");

                for (int i = 0; i < from.getYears().size(); i++) {
                    lst_from.add(from.getYears().get(i).getFromYear());
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, lst_from);
                spr_from.setAdapter(arrayAdapter);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        sr.execute();
    }

    /**
     * Loads end years for the given start year, for example "profiles/all/to_year?from_year=2010"
     * for "2010". On success it refills spr_to and makes it visible.
     */
    private void getToYear(String from_date) {
        ServiceRequest sr = new ServiceRequest(getActivity(), "profiles/all/to_year?from_year="+from_date, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("onSuccess", msg);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                to = gson.fromJson(msg, YearData.class);
                if (!lst_to.isEmpty()) {
                    lst_to.clear();
                }
                lst_to.add(0, "Select To");

                for (int i = 0; i < to.getYears().size(); i++) {
                    // To-year entries are labelled through the same getFromYear field that the
                    // from list uses.
                    lst_to.add(to.getYears().get(i).getFromYear());
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, lst_to);
                spr_to.setAdapter(arrayAdapter);
                spr_to.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                Log.e("onError", msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        sr.execute();
    }
    /**
     * @param partName Name of the FormData object.
     * @param bitmap   Bitmap for which you want to create the part.
     * @return FormData part holding the bitmap as a PNG file, or null when there is no bitmap.
     */
    private MultipartBody.Part prepareFilePart(String partName, Bitmap bitmap) {
        if (bitmap != null) {

            // The bitmap is turned into bytes with BitmapManager.bitmapToByte and labelled as
            // image/png.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), BitmapManager.bitmapToByte(bitmap));

            // The file name is the part name plus ".png", so the part "image" is sent as
            // "image.png".
            return MultipartBody.Part.createFormData(partName, partName + ".png", requestFile);
        }
        return null;
    }

}
