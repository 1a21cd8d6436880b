/*
 * Collects an alumnus's personal, address, education and work details on one form and sends them
 * to the server. It makes either a first upload or, when the EDIT_PROFILE preference is set, an
 * update of a profile loaded from the server. Every spinner reports to onItemSelected, which
 * stores ids in fields and starts Retrofit fetches that fill the next spinner in a chain:
 * district, subdivision, block, mouza; qualification to degree; starting year to ending years;
 * profession to industry. Each fetched list gets a prompt inserted at index 0, so a spinner
 * position indexes the list directly. The submit click runs a validation chain, copies view text
 * into fields and posts a multipart request; on success the returned user is saved to preferences
 * and MainActivity replaces this screen.
 */
package sysalor.com.alumniapp.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Service.ResponseCallback;
import sysalor.com.alumniapp.Service.ServiceRequest;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.customui.BitmapManager;
import sysalor.com.alumniapp.customui.CaptureImage;
import sysalor.com.alumniapp.customui.ImageCompresseor;
import sysalor.com.alumniapp.dataModel.Block;
import sysalor.com.alumniapp.dataModel.BlockModel;
import sysalor.com.alumniapp.dataModel.Degree;
import sysalor.com.alumniapp.dataModel.DegreeResponseModel;
import sysalor.com.alumniapp.dataModel.DistrictData;
import sysalor.com.alumniapp.dataModel.DistrictsItem;
import sysalor.com.alumniapp.dataModel.GoogleLoginModel;
import sysalor.com.alumniapp.dataModel.Industry;
import sysalor.com.alumniapp.dataModel.IndustryResponseModel;
import sysalor.com.alumniapp.dataModel.Mouza;
import sysalor.com.alumniapp.dataModel.MouzaModel;
import sysalor.com.alumniapp.dataModel.SubDivisionList;
import sysalor.com.alumniapp.dataModel.SubdivisionsItem;
import sysalor.com.alumniapp.dataModel.UserProfileResponseModel;
import sysalor.com.alumniapp.dataModel.Year;
import sysalor.com.alumniapp.dataModel.YearModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is the listener for every spinner, the country radio group and the still-studying
 * checkbox. The two onCheckedChanged overloads are told apart by their parameter types: RadioGroup
 * with a checked id, or CompoundButton with a boolean. All form state lives in the fields below
 * and is shared by the listeners, the validators and the two upload methods, so a listener that
 * stores an id must have run before submit reads it.
 */
public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    //Initialize User Interface
    private Button btnSubmit;
    private TextView tvAddressType, tv_Date_Of_Birth, tvDistrict;
    private RadioGroup rgCountry;
    private RadioButton rbIndia, rbAbroad;
    private ImageButton imb_take_image;
    private CheckBox ckbxStuding;
    private ImageView imv_profile_img;
    /**
     * Section containers that onItemSelected and the country radio listener show or hide, so only
     * the address, ending-year and work fields that apply to the current choices are on screen.
     * Hiding a section does not clear the ids already stored for it; on a first upload,
     * allValidationCheckingAndSubmit overwrites those with AppConstant defaults for the branch it
     * takes.
     */
    private LinearLayout ll_country_name, ll_state, ll_address_type, ll_other_state, ll_rural, ll_urban, ll_proffesional_details, ll_ending_year, ll_district, ll_subdivision;
    /**
     * etDistName serves two roles. For the other-state and abroad addresses it is the typed city,
     * with tvDistrict relabelled City*, and setDataIntoVariable also falls back to it for cityName
     * when etCity is empty.
     */
    private EditText etCountryName, etStateName, etOtherStateName, etDistName, etInstitueName, etOrganizationName, etDesignationName, etSubdivName, etMouzaName, etBlockName, etVillName, etCity, etPostOffice, etPoliceStation, etPinCode, etStreetNo, etMunicipality, etName, etMobileNo, etBloodGroup;
    private Spinner spnrState, spnrSubdiv, spnrAddressType, spnrBlock, spinnerMouza, spnrVillage, spnrQualification, spnrDegreeName, spnrProffesionType;
    private Spinner spinnerProffesion, spnrDistrict, spnrBloodGroup, spnrEndingYear, spnrStartingYear, spinnerIndustry;
    private SharedPreferences preferences;
    /**
     * Request code for the storage-and-camera request in openPictureIntent;
     * onRequestPermissionsResult reopens the picker only for this code.
     */
    private static final int REQUEST_WRITE_PERMISSION = 0x01;
    /**
     * Cropped profile picture decoded in onActivityResult. commonValidation refuses a first upload
     * while it is null, and prepareFilePart turns it into the PNG image part. After setData it
     * stays null, because Glide draws the stored picture straight into the view.
     */
    private Bitmap btmp_profile_image;
    /**
     * One dialog shared by every network call here: each call passes it to
     * AllMethods.showProgressDialog and each of its callbacks passes it to dismissProgressDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Last upload or update response, assigned in the callbacks before its success flag and user
     * are read.
     */
    private UserProfileResponseModel profileResponseModel;
    /**
     * Lists behind the dependent spinners. Each fetch replaces its list with the server's list and
     * inserts a prompt item at index 0, so spinner position n reads list index n; three districts
     * from the server give a list of four, and positions 1 to 3 map to them. If a reply holds an
     * empty list, the field is still replaced while the spinner keeps its older adapter, and the
     * size guards in onItemSelected stop an out-of-range read.
     */
    private List<DistrictsItem> districts = new ArrayList<>();
    private List<SubdivisionsItem> subdivisions = new ArrayList<>();
    private List<Block> blocks = new ArrayList<>();
    private List<Mouza> mouzas = new ArrayList<>();
    private List<Degree> degrees = new ArrayList<>();
    private List<Year> startingYears = new ArrayList<>();
    private List<Year> endingYears = new ArrayList<>();
    private List<Industry> industries = new ArrayList<>();
    /**
     * countryId starts at 1, and country at "India", so the form is treated as India until the
     * Abroad radio button is checked.
     */
    private int countryId = 1, countryType;
    /**
     * Ids that go into the request. Spinner selections set most of them, the first-upload chain
     * replaces those of hidden sections with AppConstant defaults, and an id that was never
     * selected stays at the int default 0.
     */
    private int stateId, stateType, distId, subdivId, blockId, mouzaId, addressTypeId, qualificationId;
    private int degreeId, startingYearId, endingYearId, proffesionId, industryId, proffesionTypeId, profsionType;
    /**
     * String values for the request. setDataIntoVariable and setDataIntoVariableForUpdate refill
     * most of them from the views just before sending; country holds India or Abroad from the
     * radio group.
     */
    private String mouzaName, name, mobileNo, dob, bloodGroup, countryName, country = "India", stateName, districtName, cityName, municipalityName;
    private String psName, poName, pinCode, blockName, villName, streetNo, institutionName, orgName, desgName, qualificationName, degreeName;
    /**
     * Names copied by onItemSelected from the chosen list entry. Of these, only distName reaches
     * the request, as the district name when stateId is 1, and startingYear is passed to
     * getEndingYears.
     */
    private String distName, subdivName, startingYear, endingYear, proffesionType, Proffesion, industry;
    /**
     * Validation flags; only eduValidation and checkProfessionalValidation set them, and nothing
     * in this class reads them back.
     */
    private boolean eduVRequired = false, eduProfRequire = false, profRequire = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        // initUI looks up views with findViewById, which needs the layout set on the line before.
        initUI();
    }

    //initialize user interface and drop down here
    private void initUI() {
        // Logs the EDIT_PROFILE flag, which decides between the edit flow and the first-upload
        // flow in setUI and onClick.
        Log.e("Edit Profile", "" + PrefrenceHelper.retrieveBoolean(this, PrefrenceHelper.EDIT_PROFILE));
        //liner layout
        ll_country_name = (LinearLayout) findViewById(R.id.ll_country_name);
        ll_state = (LinearLayout) findViewById(R.id.ll_state);
        ll_district = (LinearLayout) findViewById(R.id.ll_district);
        ll_subdivision = (LinearLayout) findViewById(R.id.ll_subdivision);
        ll_address_type = (LinearLayout) findViewById(R.id.ll_address_type);
        ll_other_state = (LinearLayout) findViewById(R.id.ll_other_state);
        ll_rural = (LinearLayout) findViewById(R.id.ll_rural);
        ll_urban = (LinearLayout) findViewById(R.id.ll_urban);
        ll_proffesional_details = (LinearLayout) findViewById(R.id.ll_proffesional_details);
        ll_ending_year = (LinearLayout) findViewById(R.id.ll_ending_year);

        //image view
        imv_profile_img = (ImageView) findViewById(R.id.imv_profile_img);
        //initialize image button
        imb_take_image = (ImageButton) findViewById(R.id.imb_take_image);

        //initialize button
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        //initialize EditText view
        etName = (EditText) findViewById(R.id.etName);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etBloodGroup = (EditText) findViewById(R.id.etBloodGroup);
        tv_Date_Of_Birth = (TextView) findViewById(R.id.tv_Date_Of_Birth);
        tvDistrict = (TextView) findViewById(R.id.tvDistrict);

        //initialize radio group
        rgCountry = (RadioGroup) findViewById(R.id.rgCountry);
        // Country changes arrive in onCheckedChanged(RadioGroup, int).
        rgCountry.setOnCheckedChangeListener(this);
        rbIndia = (RadioButton) findViewById(R.id.rbIndia);
        rbAbroad = (RadioButton) findViewById(R.id.rbAbroad);

        //initialize spinner
        spnrState = (Spinner) findViewById(R.id.spnrState);
        // Every spinner gets this activity as its listener, and onItemSelected tells them apart by
        // view id, so a new spinner needs both this call and a case there.
        spnrState.setOnItemSelectedListener(this);
        spnrDistrict = (Spinner) findViewById(R.id.spnrDistrict);
        spnrDistrict.setOnItemSelectedListener(this);
        spnrBloodGroup = (Spinner) findViewById(R.id.spnrBloodGroup);
        spnrBloodGroup.setOnItemSelectedListener(this);
        spnrSubdiv = (Spinner) findViewById(R.id.spnrSubdiv);
        spnrSubdiv.setOnItemSelectedListener(this);
        spnrAddressType = (Spinner) findViewById(R.id.spnrAddressType);
        spnrAddressType.setOnItemSelectedListener(this);
        spnrBlock = (Spinner) findViewById(R.id.spnrBlock);
        spnrBlock.setOnItemSelectedListener(this);
        spinnerMouza = (Spinner) findViewById(R.id.spinnerMouza);
        spinnerMouza.setOnItemSelectedListener(this);
        spnrVillage = (Spinner) findViewById(R.id.spnrVillage);
        spnrVillage.setOnItemSelectedListener(this);
        spnrQualification = (Spinner) findViewById(R.id.spnrQualification);
        spnrQualification.setOnItemSelectedListener(this);
        spnrDegreeName = (Spinner) findViewById(R.id.spnrDegreeName);
        spnrDegreeName.setOnItemSelectedListener(this);
        spnrStartingYear = (Spinner) findViewById(R.id.spnrStartingYear);
        spnrStartingYear.setOnItemSelectedListener(this);
        spnrEndingYear = (Spinner) findViewById(R.id.spnrEndingYear);
        spnrEndingYear.setOnItemSelectedListener(this);
        spnrProffesionType = (Spinner) findViewById(R.id.spnrProffesionType);
        spnrProffesionType.setOnItemSelectedListener(this);
        spinnerProffesion = (Spinner) findViewById(R.id.spinnerProffesion);
        spinnerProffesion.setOnItemSelectedListener(this);
        spinnerIndustry = (Spinner) findViewById(R.id.spinnerIndustry);
        spinnerIndustry.setOnItemSelectedListener(this);


        //initialize edittext
        etCountryName = (EditText) findViewById(R.id.etCountryName);
        etStateName = (EditText) findViewById(R.id.etStateName);
        etOtherStateName = (EditText) findViewById(R.id.etOtherStateName);
        etDistName = (EditText) findViewById(R.id.etDistName);
        etSubdivName = (EditText) findViewById(R.id.etSubdivName);
        etMunicipality = (EditText) findViewById(R.id.etMunicipality);
        etPostOffice = (EditText) findViewById(R.id.etPostOffice);
        etBlockName = (EditText) findViewById(R.id.etBlockName);
        etMouzaName = (EditText) findViewById(R.id.etMouzaName);
        etVillName = (EditText) findViewById(R.id.etVillName);
        etCity = (EditText) findViewById(R.id.etCity);
        etPoliceStation = (EditText) findViewById(R.id.etPoliceStation);
        etPinCode = (EditText) findViewById(R.id.etPinCode);
        etStreetNo = (EditText) findViewById(R.id.etStreetNo);
        etInstitueName = (EditText) findViewById(R.id.etInstitueName);
        etOrganizationName = (EditText) findViewById(R.id.etOrganizationName);
        etDesignationName = (EditText) findViewById(R.id.etDesignationName);

        tvAddressType = (TextView) findViewById(R.id.tvAddressType);
        ckbxStuding = (CheckBox) findViewById(R.id.ckbxStuding);
        // The still-studying box reports to onCheckedChanged(CompoundButton, boolean), which hides
        // the ending year and stores the default ending year id.
        ckbxStuding.setOnCheckedChangeListener(this);
        // setUI runs last because its fetches fill spinners and toggle views that must already be
        // looked up above.
        setUI();


    }

    // set user interface here
    private void setUI() {
        // Private preferences file that the upload callbacks write the returned user into,
        // alongside the copies saved through PrefrenceHelper.
        preferences = getSharedPreferences(AppConstant.PREFS_NAME, MODE_PRIVATE);
        // Created before any fetch, since getStartingYears on the next line passes it to
        // showProgressDialog at once.
        progressDialog = new ProgressDialog(this);
        // Starting years depend on no other choice, so they are fetched on every open; ending
        // years follow once a starting year is picked.
        getStartingYears();
        // In edit mode the saved profile is fetched from the server and written into the form by
        // setData.
        if (PrefrenceHelper.retrieveBoolean(this, PrefrenceHelper.EDIT_PROFILE)) {
            getProfileData();
        }
    }



    //activity clickhandler
    public void onClick(View view) {
        // Dispatches on the clicked view's id: back, submit, image pick and date of birth.
        switch (view.getId()) {
            case R.id.imb_tlbr_back:
                onBackPressed();
                break;

            // Submit branches on EDIT_PROFILE. Editing runs four checks in order (personal
            // details, address, education, profession type) and stops at the first that shows a
            // toast. A first upload runs the fuller chain in allValidationCheckingAndSubmit, which
            // also requires a profile image and sets default ids for hidden sections.
            case R.id.btnSubmit:
                if (PrefrenceHelper.retrieveBoolean(this, PrefrenceHelper.EDIT_PROFILE)) {
                    if (personalDetailsValidation()) {
                        if (addressBlockValidation()) {
                            if (eduValidation()) {
                                if (proffesionTypeValidation()) {
                                    updateProfileData();
                                }

                            }


                        }
                    }
                } else {
                    allValidationCheckingAndSubmit();
                }

                break;

            // Both the camera button and the picture itself open the picker.
            case R.id.imb_take_image:
            case R.id.imv_profile_img:
                openPictureIntent();
                break;
            case R.id.tv_Date_Of_Birth:
                setDob();
                break;
        }
    }

    // send the edited profile to the server
    private void updateProfileData() {
        // Reads the current view text into the fields first, because the request below is built
        // only from fields. The ids in them come from earlier spinner selections; this path does
        // not set defaults for hidden sections the way allValidationCheckingAndSubmit does.
        setDataIntoVariableForUpdate();
        // Prints each value about to be sent to standard output, between marker lines.
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("user id==" + PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_ID));
        System.out.println("userImage==");
        System.out.println("name==" + name);
        System.out.println("mobile no==" + mobileNo);
        System.out.println("dob==" + dob);
        System.out.println("blood==" + bloodGroup);
        System.out.println("countryId==" + countryId);
        System.out.println("stateId==" + stateId);
        System.out.println("stateName==" + stateName);
        System.out.println("distId==" + distId);
        System.out.println("distName==" + districtName);
        System.out.println("addressTypeId==" + addressTypeId);
        System.out.println("blockId==" + blockId);
        System.out.println("mouzaId==" + mouzaId);
        System.out.println("subdivId==" + subdivId);
        System.out.println("etVillName==" + villName);
        System.out.println("city==" + cityName);
        System.out.println("etStreetNo==" + streetNo);
        System.out.println("etPostOffice==" + poName);
        System.out.println("etPoliceStation==" + psName);
        System.out.println("etPinCode==" + pinCode);
        System.out.println("etMunicipality==" + municipalityName);
        System.out.println("country==" + country);
        System.out.println("degreeId==" + degreeId);
        System.out.println("startingYearId==" + startingYearId);
        System.out.println("endingYearId==" + endingYearId);
        System.out.println("etInstitueName==" + institutionName);
        System.out.println("proffesionTypeId==" + proffesionTypeId);
        System.out.println("proffesionId==" + proffesionId);
        System.out.println("industryId==" + industryId);
        System.out.println("etOrganizationName==" + orgName);
        System.out.println("etDesignationName==" + desgName);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        AllMethods.showProgressDialog(progressDialog, "please wait...");
        // Sends the edit through profileUpdate, with arguments in the same order as
        // profileDataUpload. The user id is the stored string parsed with Integer.parseInt. The
        // image part is null unless a picture was cropped during this visit. The district name is
        // distName from the spinner when stateId is 1 and the typed districtName otherwise. The
        // country name is the typed countryName when countryId is 2, or else country, so an Indian
        // profile sends India.
        ApiDao.getApis().profileUpdate(
                Integer.parseInt(PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_ID)),
                prepareFilePart("profile_image", btmp_profile_image),
                AllMethods.parseRequestBody(name),
                AllMethods.parseRequestBody(mobileNo),
                AllMethods.parseRequestBody(dob),
                AllMethods.parseRequestBody(bloodGroup),
                AllMethods.parseRequestBody(countryId),
                AllMethods.parseRequestBody(stateId),
                AllMethods.parseRequestBody(stateName),
                AllMethods.parseRequestBody(distId),
                AllMethods.parseRequestBody(stateId == 1 ? distName : districtName),
                AllMethods.parseRequestBody(addressTypeId),
                AllMethods.parseRequestBody(blockId),
                AllMethods.parseRequestBody(mouzaId),
                AllMethods.parseRequestBody(subdivId),
                AllMethods.parseRequestBody(villName),
                AllMethods.parseRequestBody(cityName),
                AllMethods.parseRequestBody(streetNo),
                AllMethods.parseRequestBody(poName),
                AllMethods.parseRequestBody(psName),
                AllMethods.parseRequestBody(pinCode),
                AllMethods.parseRequestBody(municipalityName),
                AllMethods.parseRequestBody(countryId == 2 ? countryName : country),
                AllMethods.parseRequestBody(degreeId),
                AllMethods.parseRequestBody(startingYearId),
                AllMethods.parseRequestBody(endingYearId),
                AllMethods.parseRequestBody(1),
                AllMethods.parseRequestBody(proffesionTypeId),
                AllMethods.parseRequestBody(proffesionId),
                AllMethods.parseRequestBody(industryId),
                AllMethods.parseRequestBody(orgName),
                AllMethods.parseRequestBody(desgName)
        ).enqueue(new Callback<UserProfileResponseModel>() {
            @Override
            public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                // Dismissed first, so the dialog closes whichever branch follows.
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                System.out.println("response====" + response.body());
                System.out.println("response code====" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                profileResponseModel = response.body();
                // Retrofit leaves body null for a non-2xx reply, which ends in the not_responding
                // toast. A body whose success flag is false, or that carries no user, shows
                // something_wrong instead.
                if (profileResponseModel != null) {
                    if (profileResponseModel.getSuccess()) {
                        if (profileResponseModel.getUser() != null) {
                            // commit writes the user JSON, id, starting year as batch, image and
                            // email to the activity's preferences synchronously, before the screen
                            // changes.
                            preferences.edit().putString(AppConstant.PROFILE_MODEL, new Gson().toJson(profileResponseModel.getUser())).putInt(PrefrenceHelper.USER_ID, profileResponseModel.getUser().getId()).putString(PrefrenceHelper.BATCH, profileResponseModel.getUser().getYearOfStarting()).putString(PrefrenceHelper.USER_IMAGE, profileResponseModel.getUser().getImage()).putString(PrefrenceHelper.EMAIL, profileResponseModel.getUser().getEmail()).commit();
                            // The same values also go through PrefrenceHelper, where the id is
                            // stored as a string; the upload methods and getProfileData read it
                            // back from there.
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.USER_IMAGE, profileResponseModel.getUser().getImage());
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.USER_ID, profileResponseModel.getUser().getId() + "");
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.EMAIL, profileResponseModel.getUser().getEmail());
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.BATCH, profileResponseModel.getUser().getYearOfStarting());
                            // Here the whole response, not just the user, is saved as
                            // PROFILE_MODEL through PrefrenceHelper.
                            PrefrenceHelper.save(ProfileActivity.this, AppConstant.PROFILE_MODEL, new Gson().toJson(profileResponseModel));

                            // MainActivity is started and this screen finished, so Back does not
                            // return to the form.
                            startActivity(new Intent(ProfileActivity.this, MainActivity.class));
                            finish();
                            Toast.makeText(ProfileActivity.this, "profile successfully uploaded", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProfileActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ProfileActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                // Connection or conversion failure closes the dialog and shows failed_to_connect.
                // The form keeps its values, so submit can be pressed again.
                AllMethods.dismissProgressDialog(progressDialog);
                Toast.makeText(ProfileActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                System.out.println("failed to connect server====" + t.getMessage());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
            }
        });

    }

    /**
     * First-upload validation and submit. It checks the common fields, then branches on countryId
     * and, for India, on stateId and addressTypeId. Each branch sets the ids of its hidden
     * sections to AppConstant defaults and runs that branch's validators, then the education
     * check, then the profession check. uploadProfileData is called only if every check passes.
     * Each validator shows its own toast and returns false at the first missing field, so one
     * press reports one problem.
     */
    private void allValidationCheckingAndSubmit() {

        if (commonValidation()) {
            System.out.println("#################");
            System.out.println("common validation");
            System.out.println("#################");

            // Only countryId values 1 and 2 are handled; onCheckedChanged stores them from the
            // radio buttons.
            if (countryId == 1) {//india

                System.out.println("@@@@@@@@@@@@@@@@@@");
                System.out.println("INDIA");
                System.out.println("@@@@@@@@@@@@@@@@@@");
                countryName = "";

                // Position 0 is the state prompt. The stateId tests below rely on onItemSelected
                // having stored 1 for West Bengal or DEF_STATE_ID for another state. Choosing
                // India also stores DEF_STATE_ID, which is why the prompt is checked by position
                // before stateId is compared.
                if (spnrState.getSelectedItemPosition() == 0) {
                    Toast.makeText(ProfileActivity.this, "Select state", Toast.LENGTH_SHORT).show();
                } else if (stateId == 1) {
                    System.out.println("@@@@@@@@@@@@@@@@@@");
                    System.out.println("WEST BENGAL");
                    System.out.println("@@@@@@@@@@@@@@@@@@");

                    // West Bengal uses spinners for the whole address, so the typed state and
                    // district names are emptied and the district label is restored.
                    stateName = "";
                    districtName = "";
                    tvDistrict.setText("District*");
                    // validateWithWB requires the state, district, subdivision and address type
                    // spinners to be off their prompt rows.
                    if (validateWithWB()) {
                        // addressTypeId 1 comes from Rural at position 2 of the address type
                        // spinner, and Urban at position 1 stores 2. validateWithWB has already
                        // refused position 0, so one of the two has been stored.
                        if (addressTypeId == 1) {//rural
                            System.out.println("@@@@@@@@@@@@@@@@@@");
                            System.out.println("RURAL");
                            System.out.println("@@@@@@@@@@@@@@@@@@");

                            // Urban-only strings are emptied for a rural address.
                            cityName = "";
                            municipalityName = "";
                            psName = "";
                            poName = "";
                            pinCode = "";
                            streetNo = "";
                            if (ruralValidate()) {
                                if (eduAndProflValidation()) {
                                    // proffesionTypeId 1 is Student, position 3 of the type
                                    // spinner. Any other value, including 0 when no type was
                                    // chosen, goes through proffesionTypeValidation. That check
                                    // refuses position 0 and requires profession, industry,
                                    // organization and designation for Working and Retired.
                                    if (proffesionTypeId != 1) {
                                        if (proffesionTypeValidation()) {
                                            System.out.println("@@@@@@@@@@@@@@@@@@");
                                            System.out.println("RURAL WITHOUT STUDENT");
                                            System.out.println("@@@@@@@@@@@@@@@@@@");
                                            uploadProfileData();
                                        }
                                    } else {
                                        System.out.println("@@@@@@@@@@@@@@@@@@");
                                        System.out.println("RURAL WITH STUDENT");
                                        System.out.println("@@@@@@@@@@@@@@@@@@");

                                        // A student has the profession section hidden, so
                                        // profession and industry are sent as AppConstant
                                        // defaults.
                                        proffesionId = AppConstant.DEF_PROFFESION_ID;
                                        industryId = AppConstant.DEF_INDUSTRY_ID;
                                        desgName = "student";
                                        uploadProfileData();
                                    }
                                }
                            }


                        } else {//urban
                            System.out.println("@@@@@@@@@@@@@@@@@@");
                            System.out.println("URBAN");
                            System.out.println("@@@@@@@@@@@@@@@@@@");
                            blockId = AppConstant.DEF_BLOCK_ID;
                            mouzaId = AppConstant.DEF_MOUZA_ID;
                            villName = "";
                            if (urbanValidate()) {
                                if (eduAndProflValidation()) {
                                    if (proffesionTypeId != 1) {
                                        if (proffesionTypeValidation()) {
                                            System.out.println("@@@@@@@@@@@@@@@@@@");
                                            System.out.println("URBAN WITHOUT STUDENT");
                                            System.out.println("@@@@@@@@@@@@@@@@@@");
                                            uploadProfileData();
                                        }
                                    } else {
                                        System.out.println("@@@@@@@@@@@@@@@@@@");
                                        System.out.println("URBAN WITH STUDENT");
                                        System.out.println("@@@@@@@@@@@@@@@@@@");

                                        proffesionId = AppConstant.DEF_PROFFESION_ID;
                                        industryId = AppConstant.DEF_INDUSTRY_ID;
                                        desgName = "student";
                                        uploadProfileData();
                                    }
                                }
                            }

                        }
                    }
                } else if (stateId == AppConstant.DEF_STATE_ID) {//other

                    System.out.println("@@@@@@@@@@@@@@@@@@");
                    System.out.println("OTHER STATE");
                    System.out.println("@@@@@@@@@@@@@@@@@@");
                    stateId = AppConstant.DEF_STATE_ID;
                    distId = AppConstant.DEF_DIST_ID;
                    subdivId = AppConstant.DEF_SUBDIV_ID;
                    addressTypeId = AppConstant.DEF_ADDRESS_TYPE_ID;

                    blockId = AppConstant.DEF_BLOCK_ID;
                    mouzaId = AppConstant.DEF_MOUZA_ID;
                    villName = "";
                    cityName = "";
                    municipalityName = "";
                    psName = "";
                    poName = "";
                    pinCode = "";
                    streetNo = "";

                    if (validateWithOtherState()) {
                        if (eduAndProflValidation()) {
                            if (proffesionTypeId != 1) {
                                if (proffesionTypeValidation()) {
                                    System.out.println("@@@@@@@@@@@@@@@@@@");
                                    System.out.println("OTHER STATE WITHOUT STUDENT");
                                    System.out.println("@@@@@@@@@@@@@@@@@@");
                                    uploadProfileData();
                                }
                            } else {
                                System.out.println("@@@@@@@@@@@@@@@@@@");
                                System.out.println("OTHER STATE WITH STUDENT");
                                System.out.println("@@@@@@@@@@@@@@@@@@");

                                proffesionId = AppConstant.DEF_PROFFESION_ID;
                                industryId = AppConstant.DEF_INDUSTRY_ID;
                                desgName = "student";
                                uploadProfileData();
                            }
                        }
                    }

                }

            } else if (countryId == 2) {//abroad

                System.out.println("@@@@@@@@@@@@@@@@@@");
                System.out.println("ABROAD");
                System.out.println("@@@@@@@@@@@@@@@@@@");

                stateId = AppConstant.DEF_STATE_ID;
                distId = AppConstant.DEF_DIST_ID;
                subdivId = AppConstant.DEF_SUBDIV_ID;
                blockId = AppConstant.DEF_BLOCK_ID;
                mouzaId = AppConstant.DEF_MOUZA_ID;
                villName = "";
                cityName = "";
                municipalityName = "";
                psName = "";
                poName = "";
                pinCode = "";
                streetNo = "";




                if (validateWithAbroad()) {
                    if (eduAndProflValidation()) {
                        // Same profession split as the Indian branches: non-students are
                        // validated, and students get default profession and industry ids.
                        if (proffesionTypeId != 1) {
                            if (proffesionTypeValidation()) {
                                System.out.println("@@@@@@@@@@@@@@@@@@");
                                System.out.println("ABROAD WITH STUDENT");
                                System.out.println("@@@@@@@@@@@@@@@@@@");
                                uploadProfileData();
                            }
                        } else {
                            System.out.println("@@@@@@@@@@@@@@@@@@");
                            System.out.println("ABROAD WITH STUDENT");
                            System.out.println("@@@@@@@@@@@@@@@@@@");

                            proffesionId = AppConstant.DEF_PROFFESION_ID;
                            industryId = AppConstant.DEF_INDUSTRY_ID;
                            desgName = "student";
                            uploadProfileData();
                        }
                    }
                }
            }

        }
    }

    //date of birth
    private void setDob() {
        // The picker opens on today's date.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run from 0 to 11, so one is added. The text is day-month-year
                // without zero padding, so 5 March 1990 shows as 5-3-1990, and this text is what
                // dob sends.
                tv_Date_Of_Birth.setText(dayOfMonth + "-" + (month + 1) + "-" + year);

            }
        }, year, month, day);

        dialog.show();
    }

    //Open Picture Activity here
    private void openPictureIntent() {
        // The picker starts only when storage write, storage read and camera are all granted.
        // Otherwise, on API 23 and up, the three are requested together under
        // REQUEST_WRITE_PERMISSION, and onRequestPermissionsResult reopens the picker if all are
        // granted; below API 23 nothing is requested here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(this);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_WRITE_PERMISSION);
            }
        }
    }

    // permission result, needed to pick the profile picture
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

    //get picture here from camera or gallery and set into image view
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two results in turn: the picker's, which starts the cropper, and the cropper's,
        // which stores and shows the image.
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        System.out.println("request code=====" + requestCode);
        switch (requestCode) {
            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // getPickImageResultUri gives the camera capture or gallery item the user
                    // chose.
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);

                    // reading the picked URI may need the external storage permission
                    boolean requirePermissions = false;
                    // If reading that URI needs the storage permission, it is requested and the
                    // crop does not start, so the user picks again once the permission is granted.
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                        requirePermissions = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }

                    }
                    if (!requirePermissions) {
                        startCropImageActivity(imageUri);
                    }
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Read before the resultCode test so the error branch can show result.getError().
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    try {
                        ImageCompresseor imageCompresseor = new ImageCompresseor(this);
                        // CaptureImage.getPath turns the cropped URI into a file path,
                        // ImageCompresseor compresses that file, and the compressed file's path
                        // comes back.
                        path = imageCompresseor.compressImage(CaptureImage.getPath(this,result.getUri()));
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        // The decoded compressed bitmap, not the original pick, is what gets
                        // uploaded; commonValidation passes its image check once this is set.
                        btmp_profile_image = BitmapFactory.decodeFile(path);
                        imv_profile_img.setImageBitmap(btmp_profile_image);

                    } catch (Exception e) {
                        // Any failure in path lookup, compression or decoding is printed, and the
                        // previous image, if there was one, is kept.
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                        System.out.println("CROP_IMAGE_ACTIVITY_REQUEST_CODE Exception:" + e);
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    //crop image here
    private void startCropImageActivity(Uri imageUri) {
        // Crops to a square 1:1 ratio with guidelines and multi-touch on. The result comes back to
        // onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * Builds the multipart image part, or returns null when no bitmap was picked. The bytes come
     * from BitmapManager.bitmapToByte and are labelled image/png. The file name is the part name
     * plus .png, so profile_image gives profile_image.png.
     */
    private MultipartBody.Part prepareFilePart(String partName, Bitmap bitmap) {
        MultipartBody.Part body = null;
        if (bitmap != null) {
            RequestBody fileBody =
                    RequestBody.create(MediaType.parse("image/png"), BitmapManager.bitmapToByte(bitmap));
            body =
                    MultipartBody.Part.createFormData(partName, partName + ".png", fileBody);
        }
        return body;
    }


    /**
     * Single handler for every spinner, switched on view id. List-backed cases store an id, and
     * sometimes a name, from the list entry at the selected position, then start the fetch for the
     * next spinner in the chain. Fixed-list cases map positions to ids. For list-backed spinners,
     * selecting the prompt row again keeps the id chosen before.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            // State positions: 1 is West Bengal, which fetches its districts with state id 1; 2 is
            // any other state, which switches to typed state and city. The prompt at 0 changes
            // nothing.
            case R.id.spnrState:
                switch (position) {
                    case 1://west bengal
                        getDistrict(1);
                        stateId = 1;
                        tvDistrict.setText("District*");
                        break;
                    case 2:// other
                        // Another state swaps the district spinner for etDistName, relabelled
                        // City, hides the subdivision and address type sections, and resets their
                        // selections and the village, so no West Bengal choice stays on screen.
                        stateId = AppConstant.DEF_STATE_ID;
                        ll_other_state.setVisibility(View.VISIBLE);

                        ll_district.setVisibility(View.VISIBLE);
                        spnrDistrict.setVisibility(View.GONE);
                        etDistName.setVisibility(View.VISIBLE);

                        ll_subdivision.setVisibility(View.GONE);
                        spnrSubdiv.setSelection(0);

                        spnrAddressType.setSelection(0);
                        etVillName.getText().clear();

                        ll_address_type.setVisibility(View.GONE);
                        ll_rural.setVisibility(View.GONE);
                        ll_urban.setVisibility(View.GONE);
                        tvDistrict.setText("City*");

                        etStateName.setText("");
                        etCity.setText("");
                        break;
                }
                break;


            case R.id.spnrDistrict:
                // Choosing a district fetches its subdivisions, the next link in the chain;
                // subdivision to block and block to mouza work the same way.
                if (position > 0 && position < districts.size()) {
                    distId = districts.get(spnrDistrict.getSelectedItemPosition()).getId();
                    distName = districts.get(spnrDistrict.getSelectedItemPosition()).getDistrictName();
                    getSubdivisions(distId);
                }
                break;

            case R.id.spnrSubdiv:
                if (position > 0 && position < subdivisions.size()) {
                    subdivId = subdivisions.get(spnrSubdiv.getSelectedItemPosition()).getId();
                    subdivName = subdivisions.get(spnrSubdiv.getSelectedItemPosition()).getSubdivisionName();
                    getBlocks(subdivId);
                }
                break;

            case R.id.spnrBlock:
                if (position > 0 && position < blocks.size()) {
                    // Both id and name come from the list entry at the selected position; the
                    // guard above keeps that index inside blocks.
                    blockId = blocks.get(spnrBlock.getSelectedItemPosition()).getId();
                    blockName = blocks.get(spnrBlock.getSelectedItemPosition()).getBlockName();
                    getMouzas(blockId);
                }
                break;

            // Mouza ends the address chain and starts no fetch.
            case R.id.spinnerMouza:
                if (position > 0 && position < mouzas.size()) {
                    mouzaId = mouzas.get(spinnerMouza.getSelectedItemPosition()).getId();
                    mouzaName = mouzas.get(spinnerMouza.getSelectedItemPosition()).getMouzaName();
                }
                break;

            // Position 1 is Urban and stores addressTypeId 2; position 2 is Rural and stores 1.
            // Switching to urban resets the block and mouza spinners. Switching to rural shows the
            // block and mouza spinners in place of their text fields and clears every urban text
            // field.
            case R.id.spnrAddressType:
                if (position == 1) {//urban
                    addressTypeId = 2;
                    ll_rural.setVisibility(View.GONE);
                    ll_urban.setVisibility(View.VISIBLE);

                    spnrBlock.setSelection(0);

                    spinnerMouza.setSelection(0);

                    String villName = etVillName.getText().toString();


                } else if (position == 2) {//rural
                    addressTypeId = 1;
                    ll_urban.setVisibility(View.GONE);
                    ll_rural.setVisibility(View.VISIBLE);

                    etBlockName.setVisibility(View.GONE);
                    spnrBlock.setVisibility(View.VISIBLE);
                    spnrBlock.setSelection(0);

                    etMouzaName.setVisibility(View.GONE);
                    spinnerMouza.setVisibility(View.VISIBLE);
                    spinnerMouza.setSelection(0);

                    etCity.getText().clear();
                    etMunicipality.getText().clear();
                    etPoliceStation.getText().clear();
                    etPostOffice.getText().clear();
                    etPinCode.getText().clear();
                    etStreetNo.getText().clear();

                }
                break;

            case R.id.spnrVillage:
                // A village choice only shows a toast with its position; the village that is sent
                // comes from etVillName.
                if (position > 0) {

                    Toast.makeText(ProfileActivity.this, "village pos==" + position, Toast.LENGTH_SHORT).show();
                }

                break;

            // Qualification position maps to the id the degree API takes: 1 gives 3, 2 gives 2, 3
            // gives 1, and the prompt gives 0 with no fetch. setData selects these same positions
            // from the saved qualification text.
            case R.id.spnrQualification:
                switch (position) {
                    case 0:
                        qualificationId = 0;
                        break;
                    case 1:// pg & phd
                        qualificationId = 3;
                        getDegreeNames(qualificationId);
                        break;
                    case 2:// pg
                        qualificationId = 2;
                        getDegreeNames(qualificationId);
                        break;
                    case 3:// ug
                        qualificationId = 1;
                        getDegreeNames(qualificationId);
                        break;
                }

                break;

            case R.id.spnrDegreeName:
                if (position > 0 && position < degrees.size()) {
                    degreeId = degrees.get(spnrDegreeName.getSelectedItemPosition()).getId();
                    degreeName = degrees.get(spnrDegreeName.getSelectedItemPosition()).getDegreeName();
                }
                break;

            // Picking a starting year stores its id and year text and fetches the ending years for
            // that year. The ending-year list is replaced, but endingYearId keeps its earlier
            // value until a new ending year is picked or the still-studying box is ticked.
            case R.id.spnrStartingYear:
                if (position > 0 && position < startingYears.size()) {
                    startingYearId = startingYears.get(spnrStartingYear.getSelectedItemPosition()).getId();
                    startingYear = startingYears.get(spnrStartingYear.getSelectedItemPosition()).getFromYear();
                    getEndingYears(startingYear);
                }
                break;

            // Ending years use the same Year type, so their year text also comes from getFromYear.
            case R.id.spnrEndingYear:
                if (position > 0 && position < endingYears.size()) {
                    endingYearId = endingYears.get(spnrEndingYear.getSelectedItemPosition()).getId();
                    endingYear = endingYears.get(spnrEndingYear.getSelectedItemPosition()).getFromYear();

                }
                break;

            // Type positions: 1 Working stores 2, 2 Retired stores 3, 3 Student stores 1. Each
            // choice resets profession, industry, organization and designation so that values from
            // an earlier type do not carry over; Student also hides the professional section.
            case R.id.spnrProffesionType:
                switch (position) {
                    case 1://working
                        proffesionTypeId = 2;
                        ll_proffesional_details.setVisibility(View.VISIBLE);
                        spinnerProffesion.setSelection(0);
                        spinnerIndustry.setSelection(0);
                        etOrganizationName.getText().clear();
                        etDesignationName.getText().clear();
                        break;
                    case 2://retired
                        proffesionTypeId = 3;
                        ll_proffesional_details.setVisibility(View.VISIBLE);
                        spinnerProffesion.setSelection(0);
                        spinnerIndustry.setSelection(0);
                        etOrganizationName.getText().clear();
                        etDesignationName.getText().clear();
                        break;
                    case 3://student
                        proffesionTypeId = 1;
                        ll_proffesional_details.setVisibility(View.GONE);
                        spinnerProffesion.setSelection(0);
                        spinnerIndustry.setSelection(0);
                        etOrganizationName.getText().clear();
                        etDesignationName.getText().clear();
                        break;
                }
                break;

            // Profession position maps to the id used to fetch industries: 1 gives 3, 2 gives 2, 3
            // gives 1, 4 gives 4, 5 gives 5. Position 0 leaves proffesionId and the industry list
            // unchanged.
            case R.id.spinnerProffesion:
                switch (position) {
                    case 1:
                        proffesionId = 3;
                        getIndustries(proffesionId);
                        break;
                    case 2:
                        proffesionId = 2;
                        getIndustries(proffesionId);
                        break;
                    case 3:
                        proffesionId = 1;
                        getIndustries(proffesionId);
                        break;
                    case 4:
                        proffesionId = 4;
                        getIndustries(proffesionId);
                        break;
                    case 5:
                        proffesionId = 5;
                        getIndustries(proffesionId);
                        break;
                }

                break;

            case R.id.spinnerIndustry:
                // Industry ends the work chain; its id and name come from the fetched list,
                // guarded like the address spinners.
                if (position > 0 && position < industries.size()) {
                    industryId = industries.get(spinnerIndustry.getSelectedItemPosition()).getId();
                    industry = industries.get(spinnerIndustry.getSelectedItemPosition()).getIndustryName();
                }
                break;
            case R.id.spnrBloodGroup:
                // Runs for the prompt row too. commonValidation and personalDetailsValidation
                // reject position 0.
                bloodGroup = spnrBloodGroup.getSelectedItem().toString();
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                System.out.println("blood group asche re vaaiiiii===" + bloodGroup);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private List<DistrictsItem> getDistrictUpdate(int stateId) {
        AllMethods.showProgressDialog(progressDialog, "getting districts...");
        ApiDao.getApis().getDistricts(stateId).enqueue(new Callback<DistrictData>() {

            @Override
            public void onResponse(Call<DistrictData> call, Response<DistrictData> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("district list response===" + response.body());
                System.out.println("district list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    districts = response.body().getDistricts();

                    if (districts.size() > 0) {
                        if (response.code() == 200) {


                            ll_other_state.setVisibility(View.GONE);

                            ll_district.setVisibility(View.VISIBLE);
                            spnrDistrict.setVisibility(View.VISIBLE);
                            etDistName.setVisibility(View.GONE);

                            ll_subdivision.setVisibility(View.VISIBLE);
                            spnrSubdiv.setVisibility(View.VISIBLE);
                            etSubdivName.setVisibility(View.GONE);

                            ll_address_type.setVisibility(View.VISIBLE);

                            districts.add(0, new DistrictsItem(0, "Select-District"));

                            String[] stringArray;
                            stringArray = new String[districts.size()];
                            int i = 0;
                            for (DistrictsItem districtsItem : districts) {

                                stringArray[i] = districtsItem.getDistrictName();
                                i++;
                            }


                        } else {

                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Districts not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DistrictData> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });

        return districts;
    }


    /**
     * Fetches the districts of a state. On success it switches the layout to the spinner-based
     * West Bengal address and fills the district spinner; the district case of onItemSelected then
     * drives the rest of the chain.
     */
    private void getDistrict(int stateId) {
        AllMethods.showProgressDialog(progressDialog, "getting districts...");
        ApiDao.getApis().getDistricts(stateId).enqueue(new Callback<DistrictData>() {

            @Override
            public void onResponse(Call<DistrictData> call, Response<DistrictData> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("district list response===" + response.body());
                System.out.println("district list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                // A null body means a non-2xx reply and ends in a toast. An empty list shows
                // Districts not found, and a 2xx code other than 200 is treated as the server not
                // responding.
                if (response.body() != null) {
                    // The field is replaced before the checks, so an empty reply also empties
                    // districts while the spinner keeps its old adapter.
                    districts = response.body().getDistricts();

                    if (districts.size() > 0) {
                        if (response.code() == 200) {


                            // Layout for the spinner-based address: the other-state field is
                            // hidden, the district and subdivision spinners replace their text
                            // fields, and the address type row is shown.
                            ll_other_state.setVisibility(View.GONE);

                            ll_district.setVisibility(View.VISIBLE);
                            spnrDistrict.setVisibility(View.VISIBLE);
                            etDistName.setVisibility(View.GONE);

                            ll_subdivision.setVisibility(View.VISIBLE);
                            spnrSubdiv.setVisibility(View.VISIBLE);
                            etSubdivName.setVisibility(View.GONE);

                            ll_address_type.setVisibility(View.VISIBLE);

                            // The prompt goes in at index 0 so that spinner position and list
                            // index line up.
                            districts.add(0, new DistrictsItem(0, "Select-District"));

                            // Names are copied into an array in list order, which fixes the
                            // adapter's positions to match the list.
                            String[] stringArray;
                            stringArray = new String[districts.size()];
                            int i = 0;
                            for (DistrictsItem districtsItem : districts) {

                                stringArray[i] = districtsItem.getDistrictName();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spnrDistrict.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Districts not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DistrictData> call, Throwable t) {
                // A connection failure only closes the dialog; the district spinner keeps whatever
                // it had.
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Same pattern as getDistrict for the subdivisions of a district, without layout changes; a
     * subdivision choice then calls getBlocks.
     */
    private void getSubdivisions(int distId) {
        AllMethods.showProgressDialog(progressDialog, "getting subdivisions...");
        ApiDao.getApis().getSubdivisions(distId).enqueue(new Callback<SubDivisionList>() {

            @Override
            public void onResponse(Call<SubDivisionList> call, Response<SubDivisionList> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("subdivisions list response===" + response.body());
                System.out.println("subdivisions list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    subdivisions = response.body().getSubdivisions();

                    if (subdivisions.size() > 0) {
                        if (response.code() == 200) {


                            // Prompt at index 0 keeps subdivisions index n equal to the spinner
                            // position read in the subdivision case.
                            subdivisions.add(0, new SubdivisionsItem(0, "Select-Subdivision"));

                            String[] stringArray;
                            stringArray = new String[subdivisions.size()];
                            int i = 0;
                            for (SubdivisionsItem subdivisionsItem : subdivisions) {

                                stringArray[i] = subdivisionsItem.getSubdivisionName();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spnrSubdiv.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Subdivisions not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubDivisionList> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }


    /**
     * Same pattern for the blocks of a subdivision; a block choice then calls getMouzas.
     */
    private void getBlocks(int subdivId) {
        AllMethods.showProgressDialog(progressDialog, "getting blocks...");
        ApiDao.getApis().getBlocks(subdivId).enqueue(new Callback<BlockModel>() {

            @Override
            public void onResponse(Call<BlockModel> call, Response<BlockModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("blocks list response===" + response.body());
                System.out.println("blocks list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    blocks = response.body().getBlocks();

                    if (blocks.size() > 0) {
                        if (response.code() == 200) {


                            // Prompt at index 0 keeps blocks index n equal to the spinner position
                            // read in the block case.
                            blocks.add(0, new Block(0, "Select-Block"));

                            String[] stringArray;
                            stringArray = new String[blocks.size()];
                            int i = 0;
                            for (Block block : blocks) {

                                stringArray[i] = block.getBlockName();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spnrBlock.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Blocks not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BlockModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Same pattern for the mouzas of a block, the last list in the address chain.
     */
    private void getMouzas(int blockId) {
        AllMethods.showProgressDialog(progressDialog, "getting mouzas...");
        ApiDao.getApis().getMouzas(blockId).enqueue(new Callback<MouzaModel>() {

            @Override
            public void onResponse(Call<MouzaModel> call, Response<MouzaModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("mouzas list response===" + response.body());
                System.out.println("mouzas list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    mouzas = response.body().getMouzas();

                    if (mouzas.size() > 0) {
                        if (response.code() == 200) {


                            // Prompt at index 0 keeps mouzas index n equal to the spinner position
                            // read in the mouza case.
                            mouzas.add(0, new Mouza(0, "Select-Mouza"));

                            String[] stringArray;
                            stringArray = new String[mouzas.size()];
                            int i = 0;
                            for (Mouza mouza : mouzas) {

                                stringArray[i] = mouza.getMouzaName();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spinnerMouza.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Mouzas not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MouzaModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }


    /**
     * Same pattern for the degrees of the qualification id produced by the spnrQualification
     * position mapping.
     */
    private void getDegreeNames(int qualificationId) {
        AllMethods.showProgressDialog(progressDialog, "getting degrees...");
        ApiDao.getApis().getDegrees(qualificationId).enqueue(new Callback<DegreeResponseModel>() {

            @Override
            public void onResponse(Call<DegreeResponseModel> call, Response<DegreeResponseModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("degrees list response===" + response.body());
                System.out.println("degrees list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    degrees = response.body().getDegree();

                    if (degrees.size() > 0) {
                        if (response.code() == 200) {


                            // Prompt at index 0 keeps degrees index n equal to the spinner
                            // position read in the degree case.
                            degrees.add(0, new Degree(0, "Select-Degree"));

                            String[] stringArray;
                            stringArray = new String[degrees.size()];
                            int i = 0;
                            for (Degree degree : degrees) {

                                stringArray[i] = degree.getDegreeName();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spnrDegreeName.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Degrees not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DegreeResponseModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Same pattern for starting years, which take no parameter; setUI calls it once per open.
     */
    private void getStartingYears() {
        AllMethods.showProgressDialog(progressDialog, "getting years...");
        ApiDao.getApis().getStartingyears().enqueue(new Callback<YearModel>() {

            @Override
            public void onResponse(Call<YearModel> call, Response<YearModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("years start list response===" + response.body());
                System.out.println("years statrt list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    startingYears = response.body().getYears();

                    if (startingYears.size() > 0) {
                        if (response.code() == 200) {


                            // Prompt at index 0 keeps startingYears index n equal to spinner
                            // position n, as the starting-year case expects.
                            startingYears.add(0, new Year(0, "Select-Starting-Year"));

                            String[] stringArray;
                            stringArray = new String[startingYears.size()];
                            int i = 0;
                            for (Year year : startingYears) {

                                stringArray[i] = year.getFromYear();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spnrStartingYear.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Years not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<YearModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Same pattern for the ending years that follow a starting year, which is passed as year text.
     */
    private void getEndingYears(String startingYear) {
        AllMethods.showProgressDialog(progressDialog, "getting years...");
        ApiDao.getApis().getEndingYears(startingYear).enqueue(new Callback<YearModel>() {

            @Override
            public void onResponse(Call<YearModel> call, Response<YearModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("years end list response===" + response.body());
                System.out.println("years end list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    endingYears = response.body().getYears();

                    if (endingYears.size() > 0) {
                        if (response.code() == 200) {

                            // Prompt at index 0 keeps endingYears aligned with spnrEndingYear
                            // positions.
                            endingYears.add(0, new Year(0, "Select-Ending-Year"));

                            String[] stringArray;
                            stringArray = new String[endingYears.size()];
                            int i = 0;
                            for (Year year : endingYears) {

                                stringArray[i] = year.getFromYear();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spnrEndingYear.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Years not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<YearModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }


    /**
     * Same pattern for the industries of a profession id, fetched after each profession choice.
     */
    private void getIndustries(int proffesionId) {
        AllMethods.showProgressDialog(progressDialog, "getting industries...");
        ApiDao.getApis().getIndustryList(proffesionId).enqueue(new Callback<IndustryResponseModel>() {

            @Override
            public void onResponse(Call<IndustryResponseModel> call, Response<IndustryResponseModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("industries list response===" + response.body());
                System.out.println("industries list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");


                if (response.body() != null) {
                    industries = response.body().getIndustry();

                    if (industries.size() > 0) {
                        if (response.code() == 200) {

                            // Prompt at index 0 keeps industries aligned with spinnerIndustry
                            // positions.
                            industries.add(0, new Industry(0, "Select-Industry/Department/Other Field"));

                            String[] stringArray;
                            stringArray = new String[industries.size()];
                            int i = 0;
                            for (Industry industry : industries) {

                                stringArray[i] = industry.getIndustryName();
                                i++;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(

                                    ProfileActivity.this, android.R.layout.simple_spinner_item,
                                    stringArray);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spinnerIndustry.setAdapter(adapter);
                        } else {
                            AllMethods.errorMsg(ProfileActivity.this, "Server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(ProfileActivity.this, "Industries not found!!");
                    }

                } else {
                    Toast.makeText(ProfileActivity.this, "Server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<IndustryResponseModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
            }
        });
    }


    /**
     * Country radio handler. India restores the state spinner and hides the country and typed
     * state rows; the district row stays hidden until a state is chosen, which then calls
     * getDistrict or shows the typed fields. Abroad resets state, block, mouza and village, hides
     * every Indian section, and shows country, state, and the district row relabelled City.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        switch (id) {
            case R.id.rbIndia:


                etOtherStateName.getText().clear();
                etDistName.getText().clear();

                country = "India";
                countryId = 1;
                // stateId takes the default until a state is picked, which is why
                // allValidationCheckingAndSubmit tests the spinner position first.
                stateId = AppConstant.DEF_STATE_ID;
                ll_country_name.setVisibility(View.GONE);
                ll_other_state.setVisibility(View.GONE);

                ll_district.setVisibility(View.GONE);
                ll_state.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAbroad:


                // Resetting the state spinner to the prompt means that choosing India again
                // requires a fresh state pick.
                spnrState.setSelection(0);
                etCountryName.getText().clear();
                etOtherStateName.getText().clear();
                etDistName.getText().clear();

                spnrBlock.setSelection(0);
                spinnerMouza.setSelection(0);
                etVillName.getText().clear();


                // country becomes Abroad, but the request sends the typed countryName whenever
                // countryId is 2.
                country = "Abroad";
                countryId = 2;
                stateId = AppConstant.DEF_STATE_ID;
                ll_state.setVisibility(View.GONE);
                ll_subdivision.setVisibility(View.GONE);
                ll_address_type.setVisibility(View.GONE);

                ll_country_name.setVisibility(View.VISIBLE);
                ll_other_state.setVisibility(View.VISIBLE);

                ll_district.setVisibility(View.VISIBLE);
                spnrDistrict.setVisibility(View.GONE);
                ll_urban.setVisibility(View.GONE);
                ll_rural.setVisibility(View.GONE);


                tvDistrict.setText("City*");
                etDistName.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * Copies the form's text into the fields read by uploadProfileData. It is called at the start
     * of that method, after the validation chain, so the strings sent are whatever the views hold
     * at that moment.
     */
    private void setDataIntoVariable() {
        name = etName.getText().toString();
        mobileNo = etMobileNo.getText().toString();
        dob = tv_Date_Of_Birth.getText().toString();
        // The blood group sent is the selected entry's label; commonValidation has already refused
        // the prompt at position 0.
        bloodGroup = spnrBloodGroup.getSelectedItem().toString();
        countryName = etCountryName.getText().toString();
        stateName = etOtherStateName.getText().toString();
        districtName = etDistName.getText().toString();
        // cityName takes etCity when it is filled, or else etDistName. etCity is the urban field
        // and is cleared when Rural or the other-state option is chosen. When it is empty, the
        // city typed into etDistName, labelled City for other state and abroad, is used instead.
        if (TextUtils.isEmpty(etCity.getText().toString())) {
            Log.e("FromDst", etDistName.getText().toString());
            cityName = etDistName.getText().toString();
        } else {
            Log.e("FrometCity", etCity.getText().toString());
            cityName = etCity.getText().toString();
        }
        municipalityName = etMunicipality.getText().toString();
        psName = etPoliceStation.getText().toString();
        poName = etPostOffice.getText().toString();
        pinCode = etPinCode.getText().toString();
        streetNo = etStreetNo.getText().toString();
        villName = etVillName.getText().toString();

        institutionName = etInstitueName.getText().toString();
        orgName = etOrganizationName.getText().toString();
        desgName = etDesignationName.getText().toString();
    }

    /**
     * Same reads as setDataIntoVariable, used on the edit path by updateProfileData.
     */
    private void setDataIntoVariableForUpdate() {
        name = etName.getText().toString();
        mobileNo = etMobileNo.getText().toString();
        dob = tv_Date_Of_Birth.getText().toString();
        bloodGroup = spnrBloodGroup.getSelectedItem().toString();
        countryName = etCountryName.getText().toString();
        stateName = etOtherStateName.getText().toString();
        districtName = etDistName.getText().toString();
        if (TextUtils.isEmpty(etCity.getText().toString())) {
            Log.e("FromDst", etDistName.getText().toString());
            cityName = etDistName.getText().toString();
        } else {
            Log.e("FrometCity", etCity.getText().toString());
            cityName = etCity.getText().toString();
        }
        municipalityName = etMunicipality.getText().toString();
        psName = etPoliceStation.getText().toString();
        poName = etPostOffice.getText().toString();
        pinCode = etPinCode.getText().toString();
        streetNo = etStreetNo.getText().toString();
        villName = etVillName.getText().toString();

        institutionName = etInstitueName.getText().toString();
        orgName = etOrganizationName.getText().toString();
        desgName = etDesignationName.getText().toString();
    }

    /**
     * Checks shared by every first upload, in this order: image, name, a mobile number of at least
     * 10 characters, date of birth and blood group. A 9-character number is refused, while 11
     * characters pass. The first failure shows a toast and returns false.
     */
    private boolean commonValidation() {
        if (btmp_profile_image == null) {
            Toast.makeText(ProfileActivity.this, "Upload profile image", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etMobileNo.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter mobile no.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etMobileNo.getText().length() < 10) {
            Toast.makeText(ProfileActivity.this, "Enter valid mobile no.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(tv_Date_Of_Birth.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Select DOB", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnrBloodGroup.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select blood group", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * All West Bengal address spinners must be off their prompts; the state check repeats the one
     * the caller already made.
     */
    private boolean validateWithWB() {
        if (spnrState.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select state", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnrDistrict.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select district", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnrSubdiv.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select subdivision", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnrAddressType.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select address type", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Another state needs a typed state and a city typed into etDistName.
     */
    private boolean validateWithOtherState() {
        if (TextUtils.isEmpty(etOtherStateName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter state", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etDistName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter city", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Abroad needs typed country, state and city, checked in that order.
     */
    private boolean validateWithAbroad() {
        if (TextUtils.isEmpty(etCountryName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter country", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etOtherStateName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter state", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etDistName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter city", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Every urban field must be filled. The pin code needs at least 6 characters, so 12345 is
     * refused while longer entries pass.
     */
    private boolean urbanValidate() {
        if (TextUtils.isEmpty(etCity.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter city", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etMunicipality.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter municipality", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etPoliceStation.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter police station", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etPostOffice.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter post office", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etPinCode.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter pin code", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etPinCode.getText().length() < 6) {
            Toast.makeText(ProfileActivity.this, "Enter valid pin code", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etStreetNo.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter street no", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Rural needs a block and a mouza from the fetched lists, and a typed village.
     */
    private boolean ruralValidate() {
        if (spnrBlock.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "select block", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinnerMouza.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "select mouza", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etVillName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "enter village", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Education checks for the first upload: qualification, degree and starting year must be
     * chosen. If the still-studying box is clear, an ending year is required; if it is ticked, the
     * institute name and a profession type are required instead.
     */
    private boolean eduAndProflValidation() {
        if (spnrQualification.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select qualification", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnrDegreeName.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select degree", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnrStartingYear.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select starting year", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!ckbxStuding.isChecked()) {
            if (spnrEndingYear.getSelectedItemPosition() == 0) {
                Toast.makeText(ProfileActivity.this, "Select ending year", Toast.LENGTH_SHORT).show();
                return false;
            }

        } else if (ckbxStuding.isChecked()) {
            if (TextUtils.isEmpty(etInstitueName.getText().toString())) {
                Toast.makeText(ProfileActivity.this, "Enter institute", Toast.LENGTH_SHORT).show();
                return false;

            } else if (spnrProffesionType.getSelectedItemPosition() == 0) {
                Toast.makeText(ProfileActivity.this, "Select profession type", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Profession checks. Position 3, Student, passes with nothing else required, and position 0 is
     * refused. Working and Retired need profession, industry, organization and designation,
     * checked in that order.
     */
    private boolean proffesionTypeValidation() {
        Log.e("Position", spnrProffesionType.getSelectedItemPosition() + "");
        if (spnrProffesionType.getSelectedItemPosition() == 3) {
            if (spnrProffesionType.getSelectedItemPosition() == 0) {
                Toast.makeText(ProfileActivity.this, "Select profession type", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (spnrProffesionType.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select profession type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinnerProffesion.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select profession", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinnerIndustry.getSelectedItemPosition() == 0) {
            Toast.makeText(ProfileActivity.this, "Select industry", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etOrganizationName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter organization", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etDesignationName.getText().toString())) {
            Toast.makeText(ProfileActivity.this, "Enter designation", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Still studying sends 999; the ending year picked before is let go, so unchecking asks
        // for it again.
        if (isChecked) {
            ll_ending_year.setVisibility(View.GONE);
            spnrEndingYear.setSelection(0);
            endingYearId = AppConstant.DEF_ENDING_YEAR_ID;
        } else {
            ll_ending_year.setVisibility(View.VISIBLE);

        }


    }

    /**
     * First-upload request, reached only from allValidationCheckingAndSubmit once every check has
     * passed. It reads the views, prints the values and posts them with profileDataUpload, using
     * the same argument order and the same district and country choices as updateProfileData.
     */
    private void uploadProfileData() {
        setDataIntoVariable();
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("user id==" + PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_ID));
        System.out.println("userImage==");
        System.out.println("name==" + name);
        System.out.println("mobile no==" + mobileNo);
        System.out.println("dob==" + dob);
        System.out.println("blood==" + bloodGroup);
        System.out.println("countryId==" + countryId);
        System.out.println("stateId==" + stateId);
        System.out.println("stateName==" + stateName);
        System.out.println("distId==" + distId);
        System.out.println("distName==" + districtName);
        System.out.println("addressTypeId==" + addressTypeId);
        System.out.println("blockId==" + blockId);
        System.out.println("mouzaId==" + mouzaId);
        System.out.println("subdivId==" + subdivId);
        System.out.println("etVillName==" + villName);
        System.out.println("city==" + cityName);
        System.out.println("etStreetNo==" + streetNo);
        System.out.println("etPostOffice==" + poName);
        System.out.println("etPoliceStation==" + psName);
        System.out.println("etPinCode==" + pinCode);
        System.out.println("etMunicipality==" + municipalityName);
        System.out.println("country==" + country);
        System.out.println("degreeId==" + degreeId);
        System.out.println("startingYearId==" + startingYearId);
        System.out.println("endingYearId==" + endingYearId);
        System.out.println("etInstitueName==" + institutionName);
        System.out.println("proffesionTypeId==" + proffesionTypeId);
        System.out.println("proffesionId==" + proffesionId);
        System.out.println("industryId==" + industryId);
        System.out.println("etOrganizationName==" + orgName);
        System.out.println("etDesignationName==" + desgName);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        AllMethods.showProgressDialog(progressDialog, "please wait...");
        // The image part is non-null here, since commonValidation refused a null bitmap before
        // this call.
        ApiDao.getApis().profileDataUpload(
                Integer.parseInt(PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_ID)),
                prepareFilePart("profile_image", btmp_profile_image),
                AllMethods.parseRequestBody(name),
                AllMethods.parseRequestBody(mobileNo),
                AllMethods.parseRequestBody(dob),
                AllMethods.parseRequestBody(bloodGroup),
                AllMethods.parseRequestBody(countryId),
                AllMethods.parseRequestBody(stateId),
                AllMethods.parseRequestBody(stateName),
                AllMethods.parseRequestBody(distId),
                AllMethods.parseRequestBody(stateId == 1 ? distName : districtName),
                AllMethods.parseRequestBody(addressTypeId),
                AllMethods.parseRequestBody(blockId),
                AllMethods.parseRequestBody(mouzaId),
                AllMethods.parseRequestBody(subdivId),
                AllMethods.parseRequestBody(villName),
                AllMethods.parseRequestBody(cityName),
                AllMethods.parseRequestBody(streetNo),
                AllMethods.parseRequestBody(poName),
                AllMethods.parseRequestBody(psName),
                AllMethods.parseRequestBody(pinCode),
                AllMethods.parseRequestBody(municipalityName),
                AllMethods.parseRequestBody(countryId == 2 ? countryName : country),
                AllMethods.parseRequestBody(degreeId),
                AllMethods.parseRequestBody(startingYearId),
                AllMethods.parseRequestBody(endingYearId),
                AllMethods.parseRequestBody(1),
                AllMethods.parseRequestBody(proffesionTypeId),
                AllMethods.parseRequestBody(proffesionId),
                AllMethods.parseRequestBody(industryId),
                AllMethods.parseRequestBody(orgName),
                AllMethods.parseRequestBody(desgName)
        ).enqueue(new Callback<UserProfileResponseModel>() {
            @Override
            public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                System.out.println("response====" + response.body());
                System.out.println("response code====" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                profileResponseModel = response.body();
                if (profileResponseModel != null) {
                    if (profileResponseModel.getSuccess()) {
                        if (profileResponseModel.getUser() != null) {
                            // Same synchronous preference writes as the update path.
                            preferences.edit().putString(AppConstant.PROFILE_MODEL, new Gson().toJson(profileResponseModel.getUser())).putInt(PrefrenceHelper.USER_ID, profileResponseModel.getUser().getId()).putString(PrefrenceHelper.BATCH, profileResponseModel.getUser().getYearOfStarting()).putString(PrefrenceHelper.USER_IMAGE, profileResponseModel.getUser().getImage()).putString(PrefrenceHelper.EMAIL, profileResponseModel.getUser().getEmail()).commit();
                            // EDIT_PROFILE set to true makes later opens of this screen load the
                            // saved profile and submit through the edit path.
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.EDIT_PROFILE, true);

                            // The response is serialised and parsed back as GoogleLoginModel, so
                            // PROFILE_MODEL holds that model's shape; Gson skips JSON fields the
                            // model lacks and leaves its unmatched fields at their defaults.
                            String profileJson = new Gson().toJson(profileResponseModel);
                            GoogleLoginModel googleLoginModel = new Gson().fromJson(profileJson, GoogleLoginModel.class);
                            PrefrenceHelper.save(ProfileActivity.this, AppConstant.PROFILE_MODEL, new Gson().toJson(googleLoginModel));

                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.USER_IMAGE, profileResponseModel.getUser().getImage());
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.USER_ID, profileResponseModel.getUser().getId() + "");
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.EMAIL, profileResponseModel.getUser().getEmail());
                            PrefrenceHelper.save(ProfileActivity.this, PrefrenceHelper.BATCH, profileResponseModel.getUser().getYearOfStarting());

                            // Leaves for MainActivity; finish removes the form from the back
                            // stack.
                            startActivity(new Intent(ProfileActivity.this, MainActivity.class));
                            finish();

                            Toast.makeText(ProfileActivity.this, "profile successfully uploaded", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProfileActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ProfileActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
                Toast.makeText(ProfileActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                System.out.println("failed to connect server====" + t.getMessage());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
            }
        });
    }

    /**
     * Edit-mode load: a GET to profiles/<user id>/my_profile through ServiceRequest, whose
     * onSuccess hands the raw JSON back here. The form is filled only on success; an error shows
     * its text in a toast and the form stays empty.
     */
    private void getProfileData() {
        new ServiceRequest(ProfileActivity.this, "profiles/" + PrefrenceHelper.retrieve(ProfileActivity.this, PrefrenceHelper.USER_ID) + "/my_profile", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSucess", result);
                // Pretty printing only affects the logged copy; parsing is unchanged by it.
                Gson gson=new GsonBuilder().setPrettyPrinting().create();
                UserProfileResponseModel profileResponseModel=gson.fromJson(result,UserProfileResponseModel.class);
                Log.e("Model",gson.toJson(profileResponseModel));
                setData(profileResponseModel);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(ProfileActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Writes a loaded profile into the views. Text fields are set directly, and spinners are
     * matched by entry text or by fixed positions. Selecting a spinner entry runs onItemSelected
     * as a user choice would, so the qualification choice fetches its degrees and the profession
     * type choice resets the work fields.
     */
    private void setData(UserProfileResponseModel profileResponseModel) {
        // Glide draws the picture from its URL, and btmp_profile_image stays null, so an edit
        // sends no image part unless a new picture is cropped.
        Glide.with(this).load(profileResponseModel.getUser().getImage()).into(imv_profile_img);
        etName.setText(profileResponseModel.getUser().getName());
        etMobileNo.setText(profileResponseModel.getUser().getMobileNo());
        tv_Date_Of_Birth.setText(profileResponseModel.getUser().getDob());
        // The blood group is matched case-insensitively against the spinner's entries; if nothing
        // matches, the prompt stays selected.
        List<String> bloodgroups=new ArrayList<>();
        bloodgroups=retrieveSpinnerItem(spnrBloodGroup);
        for (int i=0;i<bloodgroups.size();i++){
            if(bloodgroups.get(i).equalsIgnoreCase(profileResponseModel.getUser().getBloodGroup())){
                spnrBloodGroup.setSelection(i);
            }
        }
        // Checking the radio button runs onCheckedChanged, which resets the state fields before
        // West Bengal is selected below.
        if(profileResponseModel.getUser().getCountry_type().equalsIgnoreCase("india")){
            rbIndia.setChecked(true);
            List<String> state=new ArrayList<>();
            state=retrieveSpinnerItem(spnrState);
            for (int i=0;i<state.size();i++){
                Log.e("state",state.get(i));
                if(state.get(i).equalsIgnoreCase("West Bengal")){
                    spnrState.setSelection(i);
                    getDistrict(1);
                }
            }
        }else{
            rbAbroad.setChecked(true);
        }
        // For India this repeats the West Bengal selection above; an abroad profile keeps the
        // state unselected, so no Indian address is asked for.
        List<String> state=new ArrayList<>();
        state=retrieveSpinnerItem(spnrState);
        for (int i=0;i<state.size();i++){
            Log.e("state",state.get(i));
            if(state.get(i).equalsIgnoreCase("West Bengal") && rbIndia.isChecked()){
                spnrState.setSelection(i);
                getDistrict(1);
            }
        }
        // Qualification text maps to spinner positions PG 2, UG 3 and PG & PHD 1, the reverse of
        // the position-to-id mapping in onItemSelected.
        List<String>edu_info=new ArrayList<>();

        edu_info=retrieveSpinnerItem(spnrQualification);
        for (int i=0;i<edu_info.size();i++){
            Log.e("edu_infpo",edu_info.get(i)+"'   "+profileResponseModel.getUser().getQualification());

                if (profileResponseModel.getUser().getQualification().equalsIgnoreCase("PG")) {
                    spnrQualification.setSelection(2);
                } else if (profileResponseModel.getUser().getQualification().equalsIgnoreCase("UG")) {

                    spnrQualification.setSelection(3);

                } else if(profileResponseModel.getUser().getQualification().equalsIgnoreCase("PG & PHD")){
                    spnrQualification.setSelection(1);
                }

        }
        // User type maps Working to 1, Retired to 2 and Student to 3; those are the positions
        // whose onItemSelected case stores proffesionTypeId 2, 3 and 1.
        List<String>professionType=new ArrayList<>();
        professionType=retrieveSpinnerItem(spnrQualification);
        professionType=retrieveSpinnerItem(spnrProffesionType);
        for (int i=0;i<professionType.size();i++){
            Log.e("Profession",professionType.get(i)+"'   "+profileResponseModel.getUser().getUserType());
            if(profileResponseModel.getUser().getUserType().equalsIgnoreCase("Working")){
                spnrProffesionType.setSelection(1);
            }else if(profileResponseModel.getUser().getUserType().equalsIgnoreCase("Retired")){
                spnrProffesionType.setSelection(2);
            }else if(profileResponseModel.getUser().getUserType().equalsIgnoreCase("Student")){
                spnrProffesionType.setSelection(3);
            }
        }

    }

    private void setDistrict(Spinner spinner, UserProfileResponseModel profileResponseModel, List<DistrictsItem> districtsItems) {
        List<String>distList=new ArrayList<>();
        for (int j=0;j<districtsItems.size();j++){
            distList.add(districtsItems.get(j).getDistrictName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(

                ProfileActivity.this, android.R.layout.simple_spinner_item,
                distList);

        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(adapter);
        List<String> dist=new ArrayList<>();
        dist =retrieveSpinnerItem(spinner);
        for (int i=0;i<dist.size();i++){
            Log.e("dt",dist.get(i));
            if(dist.get(i).equalsIgnoreCase(profileResponseModel.getUser().getDistrict())){
               spinner.setSelection(i);
            }
        }
    }
    public boolean checkEditProfileValidation(){
        if(rbIndia.isChecked()){
            if(spnrState.getSelectedItemPosition()==1){
                if(spnrDistrict.getSelectedItemPosition()==0){
                    Toast.makeText(getBaseContext(),"Select District",Toast.LENGTH_SHORT).show();
                    return false;
                }else if(spnrSubdiv.getSelectedItemPosition()==0){
                    Toast.makeText(getBaseContext(),"Select Sub Division",Toast.LENGTH_SHORT).show();
                    return false;
                }else if(spnrAddressType.getSelectedItemPosition()==0){
                    Toast.makeText(getBaseContext(),"Select address type",Toast.LENGTH_SHORT).show();
                    return false;
                }else {
                    if(spnrAddressType.getSelectedItem().toString().equalsIgnoreCase("Rural")){
                        if(spnrBlock.getSelectedItemPosition()==0){
                            Toast.makeText(getBaseContext(),"Select block",Toast.LENGTH_SHORT).show();
                            return false;
                        }else if(spinnerMouza.getSelectedItemPosition()==0){
                            Toast.makeText(getBaseContext(),"Select Mouza",Toast.LENGTH_SHORT).show();
                            return false;
                        }else if(etVillName.getText().toString().isEmpty()){
                            Toast.makeText(getBaseContext(),"Enter Village Name",Toast.LENGTH_SHORT).show();
                            return false;
                        }else {
                            return true;
                        }
                    }else if(spnrAddressType.getSelectedItem().toString().equalsIgnoreCase("urban")){
                        blockId=0;
                        if(TextUtils.isEmpty(etCity.getText())){
                            Toast.makeText(getBaseContext(),"Enter City",Toast.LENGTH_SHORT).show();
                            return false;
                        }else if(TextUtils.isEmpty(etMunicipality.getText())){
                            Toast.makeText(getBaseContext(),"Enter municipiality",Toast.LENGTH_SHORT).show();
                            return false;
                        } else if(TextUtils.isEmpty(etPoliceStation.getText())){
                            Toast.makeText(getBaseContext(),"Enter police station",Toast.LENGTH_SHORT).show();
                            return false;
                        } else if(TextUtils.isEmpty(etPostOffice.getText())){
                            Toast.makeText(getBaseContext(),"Enter post office",Toast.LENGTH_SHORT).show();
                            return false;
                        } else if(TextUtils.isEmpty(etPinCode.getText())){
                            Toast.makeText(getBaseContext(),"Enter pin code",Toast.LENGTH_SHORT).show();
                            return false;
                        } else if(TextUtils.isEmpty(etStreetNo.getText())){
                            Toast.makeText(getBaseContext(),"Enter street number",Toast.LENGTH_SHORT).show();
                            return false;
                        }else {
                            return true;
                        }
                    }
                }
            }
            return true;
        }else {
            if (TextUtils.isEmpty(etCountryName.getText().toString())){
                Toast.makeText(getBaseContext(),"Enter country",Toast.LENGTH_SHORT).show();
                return false;
            }else if (TextUtils.isEmpty(etOtherStateName.getText().toString())){
                Toast.makeText(getBaseContext(),"Enter state name",Toast.LENGTH_SHORT).show();
                return false;
            }else if (TextUtils.isEmpty(etDistName.getText().toString())){
                Toast.makeText(getBaseContext(),"Enter city name",Toast.LENGTH_SHORT).show();
                return false;
            }else {
                return true;
            }
        }
    }
    /**
     * Education checks for the edit path: qualification, degree and starting year, then an ending
     * year unless the still-studying box is ticked. Unlike eduAndProflValidation, it does not ask
     * for an institute.
     */
    private boolean eduValidation(){
        eduProfRequire=true;
        if(spnrQualification.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select qualification",Toast.LENGTH_SHORT).show();
            return false;
        }else if(spnrDegreeName.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select degree",Toast.LENGTH_SHORT).show();
            return false;
        }else if(spnrStartingYear.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select starting year",Toast.LENGTH_SHORT).show();
            return false;
        }else if(spnrEndingYear.getSelectedItemPosition()==0&!ckbxStuding.isChecked()){
            Toast.makeText(this,"Select ending year",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    private boolean checkProfessionalValidation(){
        profRequire=true;
        if(spnrProffesionType.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select profession type",Toast.LENGTH_SHORT).show();
            return false;
        }else if(spnrProffesionType.getSelectedItem().toString().equalsIgnoreCase("student")) {
            return true;
        }else if(spinnerIndustry.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select industry",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etOrganizationName.getText().toString())){
            Toast.makeText(this,"Enter organization name",Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(etDesignationName.getText().toString())){
            Toast.makeText(this,"Enter designation name",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    /**
     * Personal checks for the edit path: mobile length first, then blood group, then name. Date of
     * birth and image are not checked here.
     */
    private boolean personalDetailsValidation(){
        if (etMobileNo.getText().length()<10){
            Toast.makeText(this,"Enter 10 digit number",Toast.LENGTH_SHORT).show();
            return false;
        }else if (spnrBloodGroup.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select blood group",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(this,"Enter Name",Toast.LENGTH_SHORT).show();
            return false;
        }
        else {
            return true;
        }
    }
    /**
     * Reads the radio group as india or abroad; addressBlockValidation compares the result
     * case-insensitively.
     */
    private String checkIndiaAbroad(){
        if(rbIndia.isChecked()){
            return "india";
        }else {
            return "abroad";
        }
    }
    private boolean stateValidation(){
        if(spnrState.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select State",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    /**
     * Position 1 is West Bengal and any other position counts as other; stateValidation has
     * already refused the prompt.
     */
    private String checkState(){
        if (spnrState.getSelectedItemPosition()==1){
            return "West Bengal";
        }else {
            return "other";
        }
    }
    /**
     * West Bengal spinners for the edit path: district, subdivision, then address type.
     */
    private boolean checkWBValidation(){
        if(spnrDistrict.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select District",Toast.LENGTH_SHORT).show();
            return false;
        }else if(spnrSubdiv.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select Sub-Division",Toast.LENGTH_SHORT).show();
            return false;
        }else if(spnrAddressType.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select Address Type",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    /**
     * Position 1 is Urban and every other position reads as rural; the prompt has already been
     * refused by checkWBValidation.
     */
    private String checkAddresstype(){
        if(spnrAddressType.getSelectedItemPosition()==1){
            return "urban";
        }else {
            return "rural";
        }
    }
    /**
     * Urban checks for the edit path. The pin code must be exactly 6 characters, so 12345 and
     * 1234567 are both refused.
     */
    private boolean urbanValidation(){
        if(TextUtils.isEmpty(etCity.getText().toString())){
            Toast.makeText(this,"Enter City",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etMunicipality.getText().toString())){
            Toast.makeText(this,"Select Municipality",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etPoliceStation.getText().toString())){
            Toast.makeText(this,"Select Police Station",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etPostOffice.getText().toString())){
            Toast.makeText(this,"Select Post Office",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etPinCode.getText().toString())||etPinCode.getText().length()!=6){
            Toast.makeText(this,"Select 6 digit pin code",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etStreetNo.getText().toString())){
            Toast.makeText(this,"Select Street No.",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    /**
     * Rural checks for the edit path, covering the same fields as ruralValidate.
     */
    private boolean ruralValidation(){
        if(spnrBlock.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select Block",Toast.LENGTH_SHORT).show();
            return false;
        }else if(spinnerMouza.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select Mouza",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etVillName.getText().toString())){
            Toast.makeText(this,"Enter Village",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    /**
     * Other-state checks for the edit path: typed state, then a city typed into etDistName.
     */
    private boolean otherStateValidation(){
        if(TextUtils.isEmpty(etOtherStateName.getText().toString())) {
            Toast.makeText(this, "Enter State Name", Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(etDistName.getText().toString())) {
                Toast.makeText(this, "Enter City Name", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                return true;
            }
    }
    /**
     * Abroad checks for the edit path: country, state and city text.
     */
    private boolean abroadValidation(){
        if(TextUtils.isEmpty(etCountryName.getText().toString())){
            Toast.makeText(this,"Enter Country Name",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(etOtherStateName.getText().toString())){
            Toast.makeText(this,"Enter State Name",Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(etDistName.getText().toString())){
            Toast.makeText(this,"Enter City Name",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    /**
     * Edit-path address check. It walks the same tree as the first-upload chain (India or abroad,
     * then West Bengal or other, then urban or rural) and stops at the first failed check. It sets
     * cityName from etCity for urban and from etDistName for other state and abroad, and leaves
     * the stored ids as they are.
     */
    private boolean addressBlockValidation(){
        if (checkIndiaAbroad().equalsIgnoreCase("india")){
            if(stateValidation()){
                if(checkState().equalsIgnoreCase("West Bengal")){
                    if(checkWBValidation()){
                        if(checkAddresstype().equalsIgnoreCase("urban")){
                            if(urbanValidation()){
                                cityName=etCity.getText().toString();
                                return true;
                            }else {
                                return false;
                            }

                        }else {
                            if(ruralValidation()){
                                return true;
                            }else {
                                return false;
                            }
                        }
                    }else {
                        return false;
                    }
                }else {
                    if(otherStateValidation()){
                        cityName=etDistName.getText().toString();
                        return true;
                    }
                    else{
                        return false;
                    }

                }
            }else {
                return false;
            }
        }else {
            if(abroadValidation()){
                cityName=etDistName.getText().toString();
                return true;
            }else {
                return false;
            }

        }
    }
    /**
     * Returns the text of every entry in the spinner's adapter, in position order, so that setData
     * can find a position by its label.
     */
    private List<String> retrieveSpinnerItem(Spinner spinner){
        List<String>spinnerItem=new ArrayList<String>();
        for (int i=0;i<spinner.getAdapter().getCount();i++){
            spinnerItem.add(spinner.getAdapter().getItem(i).toString());
        }
        return spinnerItem;
    }
}
