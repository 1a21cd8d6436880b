/*
 * Collects an alumni profile for one school: personal details, address, schooling, years, service
 * and industry, plus a cropped profile picture. onViewCreated binds the views, wires each spinner
 * and starts three server fetches for from-years, districts and industries. Some selections start
 * further fetches: district loads sub-divisions, from-year loads to-years, degree loads degree
 * names, service loads service names, and field loads courses. Each fetch rebuilds a list with a
 * prompt at index 0 and the server names after it, so spinner position p maps to model item p-1,
 * and the chosen id is kept in a field. The submit button runs checkValidation, and
 * generateSubmitMap turns those fields into a request map.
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
import sysalor.com.alumniapp.activities.ActivityProfile;
import sysalor.com.alumniapp.customui.BitmapManager;
import sysalor.com.alumniapp.customui.CaptureImage;
import sysalor.com.alumniapp.customui.CircularImageView;
import sysalor.com.alumniapp.customui.ImageCompresseor;
import sysalor.com.alumniapp.dataModel.DegreeItem;
import sysalor.com.alumniapp.dataModel.DegreeNameModel;
import sysalor.com.alumniapp.dataModel.DistrictData;
import sysalor.com.alumniapp.dataModel.DistrictsItem;
import sysalor.com.alumniapp.dataModel.GovtServicesItem;
import sysalor.com.alumniapp.dataModel.IndustryModel;
import sysalor.com.alumniapp.dataModel.ServiceData;
import sysalor.com.alumniapp.dataModel.SubDivisionList;
import sysalor.com.alumniapp.dataModel.SubdivisionsItem;
import sysalor.com.alumniapp.dataModel.YearData;
import sysalor.com.alumniapp.dataModel.YearsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Instance fields hold the parsed server models and the ids chosen from them, because several
 * listeners and fetch callbacks share them: the listeners write them, and checkValidation and
 * generateSubmitMap read them.
 */
public class FragmentProfileZilaSchool extends Fragment {
    /**
     * Request code passed to requestPermissions in openPictureIntent. onRequestPermissionsResult
     * acts only on this code.
     */
    private static final int REQUEST_WRITE_PERMISSION = 1;
    private CircularImageView civ_image;
    private ProgressDialog progressDialog;
    private TextInputEditText ti_name, ti_mobile, ti_dob, ti_blood_group, ti_city, ti_street_number, ti_post_office, ti_police_station, ti_pin_code, ti_state, ti_district;
    private Spinner spr_service, spr_degree, spr_institution, spr_field, spr_from, spr_to, spr_sub_division, spr_degree_name, spr_service_type, spr_10th_course, spr_industry;
    /**
     * The service listener matches these entries by their text: "Central Govt.Service" fetches
     * service type 2 and "State Govt.Service" fetches type 1. Changing the wording changes which
     * fetch runs.
     */
    List<String> lst_service = new ArrayList<String>(Arrays.asList("Select type of service", "Central Govt.Service", "State Govt.Service"));
    /**
     * The institution listener compares against the second entry's exact text to switch which
     * schooling spinners are shown.
     */
    List<String> lst_institution = new ArrayList<String>(Arrays.asList("Select Institution", "Jalpaiguri Zila School"));
    /**
     * Matched by text in the degree listener: "10th" sets course_type_id to 5 and "12th" sets it
     * to 4.
     */
    List<String> lst_degree = new ArrayList<String>(Arrays.asList("Select Degree", "10th", "12th"));
    /**
     * Same labels as the degree list. The field listener maps "10th" to course type 5 and "12th"
     * to 4 for getCourse.
     */
    List<String> lst_field = new ArrayList<String>(Arrays.asList("Select Field", "10th", "12th"));
    /**
     * Filled by getFromYear with "Select From" at index 0, then one label per server year.
     */
    List<String> lst_from = new ArrayList<String>();
    /**
     * Rebuilt by getToYear each time a from-year is chosen.
     */
    List<String> lst_to = new ArrayList<String>();

    private Button bt_submit;
    private Spinner spr_district;
    /**
     * Parsed district response. The district listener indexes it with position minus one to get
     * the chosen id.
     */
    private DistrictData districtData;
    /**
     * Stays 0 until a district past the prompt is chosen, and is sent as district_id.
     */
    private int district_id;
    private List<String> dist_list = new ArrayList<>();
    private SubDivisionList subDivisionList;
    private List<String> sub_div_list = new ArrayList<>();
    private int sub_division_id;
    private ServiceData serviceData;
    private int service_id;
    private List<String> service_list = new ArrayList<>();
    private DegreeNameModel degreeNameModel;
    private int degree_name_id;
    /**
     * Set together with degree_name_id from the same degree item.
     */
    private String degree_name = "";
    /**
     * 5 for "10th" and 4 for "12th", sent as degree_id in the submit map.
     */
    private int course_type_id;
    List<String> degree_name_list = new ArrayList<>();
    /**
     * Bitmap decoded from the path the activity hands over. prepareFilePart accepts a bitmap of
     * this kind.
     */
    private Bitmap btm_image;
    /**
     * Stays empty until the activity hands over a picked path; an empty value fails validation.
     */
    String image_file = "";
    /**
     * Course names for the course spinner, rebuilt by getCourse with a prompt at index 0.
     */
    List<String> school_course = new ArrayList<>();
    private IndustryModel industryModel;
    private List<String> lst_industry = new ArrayList<>();
    /**
     * Stays 0 until an industry past the prompt is chosen.
     */
    int industry_id = 0;
    private TextView tvServiceName, tvIndustry;
    /**
     * Parsed year responses. to is replaced every time a from-year is picked, so the to spinner's
     * positions always match the latest list.
     */
    YearData from, to;
    int from_id = 0, to_id = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_zila_school_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ActivityProfile) getActivity()).setOnActivityInteraction(new ActivityProfile.OnActivityInteraction() {
            @Override
            public void getData(String data) {
                // the activity hands over the path of the picked image
                Log.e("Data", data);
                // Setting the path is what lets the image check in checkValidation pass.
                image_file = data;
                // decodeFile returns null when the path cannot be decoded, and a null bitmap just
                // clears the preview. civ_image is assigned further down in onViewCreated, so this
                // relies on the callback arriving after that.
                btm_image = BitmapFactory.decodeFile(data);
                civ_image.setImageBitmap(btm_image);
            }
        });
        progressDialog = new ProgressDialog(getContext());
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
        spr_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select industry" prompt, so it is skipped. Position 3, for
                // example, reads getDegree().get(2).
                if (position > 0) {
                    industry_id = industryModel.getDegree().get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spr_service = (Spinner) view.findViewById(R.id.spr_service);
        ArrayAdapter<String> service = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, lst_service);
        spr_service.setAdapter(service);
        spr_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matching by text rather than position means the prompt at position 0 falls
                // through both branches and fetches nothing.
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
        ArrayAdapter<String> institution_arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, lst_institution);
        spr_institution.setAdapter(institution_arrayAdapter);
        spr_field = (Spinner) view.findViewById(R.id.spr_field);
        ArrayAdapter<String> field = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, lst_field);
        spr_field.setAdapter(field);
        spr_field.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The "Select Field" prompt matches neither label, so selecting it starts no fetch
                // and leaves the course spinner as it was.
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
        spr_institution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the school hides the field and course spinners and shows the degree
                // spinner. Because the field spinner is then hidden, checkValidation skips its
                // field check. Selecting the prompt leaves visibility unchanged.
                if (parent.getSelectedItem().toString().equals("Jalpaiguri Zila School")) {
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
        ArrayAdapter<String> degree = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, lst_degree);
        spr_degree.setAdapter(degree);
        spr_degree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getSelectedItem().equals("10th")) {
                    // The type id is stored before the request, so the submit map carries it even
                    // if the degree fetch fails.
                    course_type_id = 5;
                    getDegreeList(course_type_id);
                } else if (parent.getSelectedItem().equals("12th")) {
                    course_type_id = 4;
                    getDegreeList(course_type_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spr_from = (Spinner) view.findViewById(R.id.spr_from);
        spr_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select From" prompt. Position p reads from.getYears().get(p -
                // 1).
                if (position > 0) {
                    from_date_id = from.getYears().get(position - 1).getId();
                    String fromYear = from.getYears().get(position - 1).getFromYear();
                    // The chosen year's label becomes the query for the matching to-years, which
                    // replaces the to spinner's list.
                    getToYear(fromYear);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spr_to = (Spinner) view.findViewById(R.id.spr_to);
        spr_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The offset is taken against to, the latest to-year response. Choosing the prompt
                // leaves to_date_id unchanged.
                if (position > 0) {
                    to_date_id = to.getYears().get(position - 1).getId();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the field checks in screen order. The first failing one shows an error or a
                // toast.
                checkValidation();
            }
        });
        civ_image = (CircularImageView) view.findViewById(R.id.civ_profile);
        civ_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the permission check and image picker flow.
                openPictureIntent();
            }
        });
        spr_district = (Spinner) view.findViewById(R.id.spr_district);
        spr_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Position", "" + position);
                // The prompt at position 0 is skipped. Position 2 reads district item 1, and that
                // id drives the sub-division fetch.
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
                    // Reads the spinner's current position, which equals position inside this
                    // callback, and subtracts one for the prompt.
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
                // Position p maps to serviceData item p-1, from the list that the latest
                // getServiceType call loaded.
                if (position > 0) {
                    Log.e("Service", "" + serviceData.getGovtServices().get(position - 1).getId());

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
                // The id and display name are both copied from the same item, so they always
                // describe one degree.
                if (position > 0) {
                    degree_name_id = degreeNameModel.getDegree().get(position - 1).getId();
                    degree_name = degreeNameModel.getDegree().get(position - 1).getDegreeName();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The three fetches run independently, and each fills its spinner whenever its response
        // arrives. Until then those spinners report position -1, which checkValidation treats as
        // nothing chosen.
        getFromYear();
        getDistrict();
        getIndustry();
    }

    /**
     * Loads all industries, replaces lst_industry with the prompt plus one name per item, and sets
     * a fresh adapter on the industry spinner. On error it logs and shows the error text as a
     * toast.
     */
    private void getIndustry() {
        new ServiceRequest(getActivity(), "profiles/all/industry", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                industryModel = gson.fromJson(response, IndustryModel.class);
                Log.e("DegreeModel", gson.toJson(industryModel));
                // Clearing before refilling keeps the prompt at index 0 and prevents duplicate
                // names if the method runs again.
                if (!lst_industry.isEmpty()) {
                    lst_industry.clear();
                }
                lst_industry.add(0, "Select industry");
                for (int i = 0; i < industryModel.getDegree().size(); i++) {
                    lst_industry.add(industryModel.getDegree().get(i).getIndustry_name());
                }
                // A new adapter is built on every response rather than the old one being notified.
                ArrayAdapter<String> industry_arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, lst_industry);
                spr_industry.setAdapter(industry_arrayAdapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Loads degree names for a course type at the fixed institution 2. For id 5 the path is
     * profiles/all/degree?type_id=5&institution_id=2. The result replaces degreeNameModel, which
     * the degree-name listener indexes.
     */
    private void getDegreeList(int id) {
        new ServiceRequest(getActivity(), "profiles/all/degree?type_id=" + id + "&institution_id=2", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                degreeNameModel = gson.fromJson(response, DegreeNameModel.class);
                Log.e("DegreeModel", gson.toJson(degreeNameModel));
                if (!degree_name_list.isEmpty()) {
                    degree_name_list.clear();
                }
                degree_name_list.add(0, "Select degree type");
                for (int i = 0; i < degreeNameModel.getDegree().size(); i++) {
                    degree_name_list.add(degreeNameModel.getDegree().get(i).getDegreeName());
                }

                ArrayAdapter<String> degree_arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, degree_name_list);
                spr_degree_name.setAdapter(degree_arrayAdapter);
                // The degree-name spinner is shown only after its list is ready, so the prompt is
                // at position 0 from the start.
                spr_degree_name.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Uses the same endpoint as getDegreeList but fills the course spinner. The parsed model stays
     * local, so only the names reach school_course. On error it only logs and shows no toast.
     */
    private void getCourse(int id) {
        new ServiceRequest(getActivity(), "profiles/all/degree?type_id=" + id + "&institution_id=2", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                // The course spinner is made visible before its list is rebuilt.
                spr_10th_course.setVisibility(View.VISIBLE);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                DegreeNameModel degreeModel = gson.fromJson(response, DegreeNameModel.class);
                Log.e("DegreeModel", gson.toJson(degreeModel));
                if (!school_course.isEmpty()) {
                    school_course.clear();
                }
                school_course.add(0, "Select degree type");
                for (int i = 0; i < degreeModel.getDegree().size(); i++) {
                    school_course.add(degreeModel.getDegree().get(i).getDegreeName());
                }

                ArrayAdapter<String> course_arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, school_course);
                spr_10th_course.setAdapter(course_arrayAdapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
            }
        }).execute();
    }

    /**
     * Loads government service names for a type, where 2 comes from the central option and 1 from
     * the state option. The result replaces serviceData, which the service-type listener indexes
     * with position minus one.
     */
    private void getServiceType(int id)  {
        new ServiceRequest(getActivity(), "profiles/all/govt_services?type_id=" + id, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                serviceData = gson.fromJson(response, ServiceData.class);
                Log.e("Service Model", gson.toJson(serviceData));
                if (!service_list.isEmpty()) {
                    service_list.clear();
                }
                service_list.add(0, "Select Service name");
                for (int i = 0; i < serviceData.getGovtServices().size(); i++) {
                    service_list.add(serviceData.getGovtServices().get(i).getServiceName());
                }
                ArrayAdapter<String> service_adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, service_list);
                spr_service_type.setAdapter(service_adapter);
                // Showing the spinner also turns on its visibility-based check in checkValidation.
                spr_service_type.setVisibility(View.VISIBLE);
                tvServiceName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Loads the sub-divisions of one district and replaces subDivisionList. The sub-division
     * spinner is shown and given a new list each time a district is chosen.
     */
    private void getSubDivision(int id) {
        new ServiceRequest(getActivity(), "profiles/all/subdivisions?district_id=" + id, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                subDivisionList = gson.fromJson(response, SubDivisionList.class);
                Log.e("Sub division model", gson.toJson(subDivisionList));
                if (!sub_div_list.isEmpty()) {
                    sub_div_list.clear();
                }
                sub_div_list.add(0, "Select Sub Division");
                for (int i = 0; i < subDivisionList.getSubdivisions().size(); i++) {
                    sub_div_list.add(subDivisionList.getSubdivisions().get(i).getSubdivisionName());
                }

                spr_sub_division.setVisibility(View.VISIBLE);
                ArrayAdapter<String> sub_div_arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, sub_div_list);
                spr_sub_division.setAdapter(sub_div_arrayAdapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Loads the district list from the path in ApiInteractionConstants.DISTRICT. A new list
     * instance replaces dist_list rather than clearing the old one; either way the spinner gets a
     * fresh adapter with the prompt first.
     */
    private void getDistrict() {
        new ServiceRequest(getActivity(), ApiInteractionConstants.DISTRICT, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                districtData = gson.fromJson(response, DistrictData.class);
                Log.e("District Model", gson.toJson(districtData));
                dist_list = new ArrayList<>();
                dist_list.add(0, "Select Distric");
                for (int i = 0; i < districtData.getDistricts().size(); i++) {
                    dist_list.add(districtData.getDistricts().get(i).getDistrictName());
                }
                ArrayAdapter<String> district_arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, dist_list);
                spr_district.setAdapter(district_arrayAdapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Opens the picker only when write storage, read storage and camera are all granted. Otherwise
     * it asks for all three on API 23 and up. Below 23 these permissions are granted at install,
     * so the first branch is taken.
     */
    private void openPictureIntent() {
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            // The picker is started on the hosting activity, so its result is delivered to that
            // activity's onActivityResult.
            CropImage.startPickImageActivity(getActivity());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The fragment's own requestPermissions is used, so the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    REQUEST_WRITE_PERMISSION);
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

    /**
     * Request the result of the selected picture for cropping
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two steps. A picked image's URI is passed on to cropping, and a finished crop is
        // compressed and shown in the avatar.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(getContext(), data);
                // getPath() on the URI is only logged.
                Log.e("Image Uri", imageUri.getPath());
                // For API >= 23 reading the picked URI may need the external storage permission
                if (CropImage.isReadExternalStoragePermissionsRequired(getActivity(), imageUri)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    startCropImageActivity(imageUri);
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is parsed before the result code is checked, because the error
            // branch needs getError from it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                try {
                    ImageCompresseor compressor = new ImageCompresseor(getActivity());

                    // CaptureImage.getPath turns the crop URI into a file path, and the compressor
                    // returns the path of the compressed image. That path is only used for the
                    // preview; image_file is set through the activity callback.
                    String compressedImagePath = compressor.compressImage(CaptureImage.getPath(getActivity(), result.getUri()));
                    Log.e("Selected Path", compressedImagePath);
                    // Takes the text after the last slash. For /a/b/c.jpg that is c.jpg, and with
                    // no slash lastIndexOf gives -1, so the whole path is kept.
                    Log.e("Selected File Name", compressedImagePath.substring(compressedImagePath.lastIndexOf("/") + 1));
                    civ_image.setImageBitmap(BitmapFactory.decodeFile(compressedImagePath));
                } catch (Exception e) {
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    System.out.println("CROP_IMAGE_ACTIVITY_REQUEST_CODE Exception:" + e);
                    System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A cancelled crop is neither OK nor the error code, so it is ignored silently.
                Toast.makeText(getActivity(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // Opens the cropper with guidelines shown, multi-touch allowed and a fixed square aspect
        // ratio, which suits the circular avatar. It starts on the activity, so the crop result
        // goes there first.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1,1)
                .start(getActivity());
    }


    /**
     * Builds a raw map with mixed value types: text fields as strings, chosen ids as autoboxed
     * ints (0 when nothing was picked), and spinner entries as the selected objects, which are
     * null if a spinner has no selection.
     */
    private Map generateSubmitMap() {
        Map map = new HashMap();
        map.put("name", ti_name.getText().toString());
        map.put("mobile_no", ti_mobile.getText().toString());
        map.put("dob", ti_dob.getText().toString());
        map.put("blood_group", ti_blood_group.getText().toString());
        map.put("image_base", "");
        map.put("city", ti_city.getText().toString());
        map.put("street_no", ti_street_number.getText().toString());
        map.put("post_office", ti_post_office.getText().toString());
        map.put("police_station", ti_police_station.getText().toString());
        map.put("pin_code", ti_pin_code.getText().toString());
        // state_id and address_type are fixed strings. The state text field is not read.
        map.put("state_id", "1");
        map.put("district_id", district_id);
        map.put("subdivision_id", sub_division_id);
        map.put("extended_type", "");
        map.put("address_type", "1");
        map.put("address_data", "");
        map.put("extended_data", "");
        // The same service_id fills govt_service_id, pvt_service and business.
        map.put("govt_service_id", service_id);
        map.put("pvt_service", service_id);
        map.put("business", service_id);
        // degree_id carries course_type_id, which is 5 for 10th or 4 for 12th.
        map.put("degree_id", course_type_id);
        map.put("institution", spr_institution.getSelectedItem());
        map.put("field_of_study", spr_field.getSelectedItem());


        // The years are sent as the displayed labels rather than the stored year ids.
        map.put("from_year", spr_from.getSelectedItem());
        map.put("to_year", spr_to.getSelectedItem());
        map.put("industry_id", industry_id);
        return map;
    }


    /**
     * Checks fields in screen order and stops at the first failure, focusing or toasting that one.
     * A spinner whose list has not come yet reports -1 and counts as nothing chosen. Returns true
     * only when every check passes.
     */
    public boolean checkValidation() {
        if (TextUtils.isEmpty(ti_name.getText().toString())) {
            ti_name.setError("Enter Name");
            ti_name.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_mobile.getText().toString())) {
            ti_mobile.setError("Enter mobile No");
            ti_mobile.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_dob.getText().toString())) {
            ti_dob.setError("Enter DOB");
            ti_dob.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_blood_group.getText().toString())) {
            ti_blood_group.setError("Enter Blood Group");
            ti_blood_group.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_city.getText().toString())) {
            ti_city.setError("Enter City");
            ti_city.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_street_number.getText().toString())) {
            ti_street_number.setError("Enter Street No.");
            ti_street_number.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_post_office.getText().toString())) {
            ti_post_office.setError("Enter Post Office");
            ti_post_office.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_police_station.getText().toString())) {
            ti_police_station.setError("Enter Police Station");
            ti_police_station.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(ti_pin_code.getText().toString())) {
            ti_pin_code.setError("Enter Pin Code");
            ti_pin_code.requestFocus();
            return false;
        }
        // Less than or equal to 0 also catches -1, which the spinner reports before getDistrict
        // has set its adapter.
        if (spr_district.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select District", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spr_sub_division.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Sub Dvision", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Equal to 0 is enough here because this spinner gets its fixed list in onViewCreated and
        // never reports -1 after that.
        if (spr_institution.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Institution", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spr_degree.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Degree", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The degree-name spinner is filled only after a degree is fetched, so -1 counts as
        // nothing chosen as well.
        if (spr_degree_name.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Degree", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The to spinner stays empty until a from-year is picked, so these two checks fail in that
        // order.
        if (spr_from.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Year of education", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spr_to.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Year of education", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Checks only that a service option other than the prompt is chosen. The service name is
        // checked next, only once its list is shown.
        if (spr_service.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Service", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A visible service name spinner means a service type was fetched, and it needs a
        // selection; the field is checked while it is shown, and the image and industry always.
        if (spr_service_type.getVisibility() == View.VISIBLE && spr_service_type.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Service Type", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The field spinner is hidden once the school is chosen, so this check applies only while
        // it is still visible.
        if (spr_field.getVisibility() == View.VISIBLE && spr_field.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), "Select Field of study", Toast.LENGTH_SHORT).show();
            return false;
        }

        // image_file is filled only through the activity callback in onViewCreated, so a cropped
        // preview alone does not pass this check.
        if (TextUtils.isEmpty(image_file)) {
            Toast.makeText(getContext(), "Select Image", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Position 0 is the prompt added in getIndustry; -1 means the list has not come.
        if (spr_industry.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), "Select Industry", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Reached only when every field passed. Nothing in this method sends data.
        return true;
    }

    /**
     * Loads the from-years and sets their spinner. The parsed model is stored in from, which the
     * from listener indexes with position minus one.
     */
    private void getFromYear() {
        new ServiceRequest(getActivity(), "profiles/all/from_year", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                from = gson.fromJson(response, YearData.class);
                if (!lst_from.isEmpty()) {
                    lst_from.clear();
                }
                lst_from.add(0, "Select From");
                for (int i = 0; i < from.getYears().size(); i++) {
                    // Each year's getFromYear text is used as its label.
                    lst_from.add(from.getYears().get(i).getFromYear());
                }

                ArrayAdapter<String> from_arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, lst_from);
                spr_from.setAdapter(from_arrayAdapter);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Ids of the chosen from and to years, written by the two year listeners.
     */
    int from_date_id, to_date_id;


    /**
     * Loads the to-years allowed after the given from-year, passing the label text as the
     * from_year query value. The result replaces to and the spinner's list, then the spinner is
     * shown.
     */
    private void getToYear(String fromYear) {
        new ServiceRequest(getActivity(), "profiles/all/to_year?from_year=" + fromYear, "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                to = gson.fromJson(response, YearData.class);
                if (!lst_to.isEmpty()) {
                    lst_to.clear();
                }
                lst_to.add(0, "Select To");
                for (int i = 0; i < to.getYears().size(); i++) {
                    // The to-year items are also labelled with their getFromYear text.
                    lst_to.add(to.getYears().get(i).getFromYear());
                }

                ArrayAdapter<String> to_arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item_2, lst_to);
                spr_to.setAdapter(to_arrayAdapter);
                spr_to.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Wraps a bitmap as a multipart form part with PNG bytes from BitmapManager and the file name
     * partName plus ".png", so "image" becomes image.png. A null bitmap gives null instead of a
     * part.
     */
    private MultipartBody.Part prepareFilePart(String partName, Bitmap userbitmap) {
        if (userbitmap != null) {
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("image/png"),
                            BitmapManager.bitmapToByte(userbitmap)
                    );

            return MultipartBody.Part.createFormData(partName, partName + ".png", requestFile);
        } else {
            return null;
        }


    }
}
