/*
 * Collects the app's fixed strings and integers in one place: the service host and its API root,
 * endpoint paths for account, notification and accreditation sections, string keys, content type
 * tags, a display label and four integer keys. Most endpoint paths are relative to the api/ root
 * held in BASE_URL, while five (GAME_LIST, GAME_LIST_VISIBILITY, FILE_UPLOAD, DELETE_NOTIFICATION,
 * LOGOUT) carry the full address. Every member is static, so callers read values straight from the
 * class without creating an instance, and the class keeps no other state.
 */
package obriza.amo.olympics.api;

public class Constants {

    /**
     * HOST has no path, while BASE_URL is HOST plus "/api/" and ends in a slash, so joining it
     * with a relative path such as "Games/GetGamesList" yields exactly the full address stored in
     * GAME_LIST.
     */
    public static final String HOST = "https://service-api.example";
    public static final String BASE_URL = "https://service-api.example/api/";

    /**
     * The media address uses a different host from the service, and unlike BASE_URL it has no
     * trailing slash, so any path joined to it must supply its own separating slash.
     */
    public static final String IMAGE_URL_PATH = "http://media-web.example";
    /**
     * String keys. Several values differ from their constant names: IS_FROM_AGREEMENT_PAGE holds
     * "fromAgreementPage" and FULL_SIZE_PROFILE_IMAGE holds "fullSizeImage". Code that writes a
     * key and code that reads it must both use the constant, not text built from the name.
     */
    public static final String URL = "url";
    public static final String LABEL_TEXT = "lblText";
    public static String BR_INTENT_DONE_OTP = "DoneOtp";
    public static final String SCREEN_NAME = "screenName";
    public static final String TOOLBAR_COLOR = "toolbarColor";
    public static final String TOOLBAR_IMAGE = "toolbarImage";
    public static final String FROM_CONSENT = "fromConsent";
    public static final String IS_MY_TEAM_MEMBER = "isMyTeamMember";
    public static final String IS_FROM_AGREEMENT_PAGE = "fromAgreementPage";
    public static final String IS_FROM_DASHBOARD_PAGE = "isFromDashboardPage";
    public static final String FULL_SIZE_PROFILE_IMAGE = "fullSizeImage";
    public static final String FIELD_SECTION_ID = "fieldSectionId";
    public static final String ASPECT_RATIO = "aspectRatio";
    public static final String NOTIFICATION_RECEIVED_EVENT = "notification_received_event";

    /**
     * Relative endpoint paths begin here, each in "Controller/Action" form with no leading slash,
     * which matches the trailing slash on BASE_URL. TENANT_ID sits among them but holds a plain
     * value, not a path.
     */
    public static final String SOCIAL_LOGIN = "AccountDetails/SocialLoginApi";
    public static final String TENANT_ID = "AMO";
    public static final String AUTHENTICATE = "AccountDetails/Authenticate";
    public static final String FORGET_PASSWORD = "AccountDetails/ForgotPassword";
    public static final String GAME_LIST ="https://service-api.example/api/Games/GetGamesList";
    public static final String GAME_LIST_VISIBILITY ="https://service-api.example/api/AccountDetails/GetMainMenuVisibility";
    public static final String GET_PERSONAL_HEADER_DETAILS = "Personal/GetPersonalHeaderDetails";
    public static final String GET_PERSONAL_ACCR_DETAILS = "Personal/GetPersonalAccrDetails";
    /**
     * Each accreditation section follows one naming scheme: a Get...AccrDetails path reads the
     * section and an InsertUpdate... path saves it. List sections such as address, phone, email
     * and next of kin add Delete and Edit paths. Changing one string affects only the calls that
     * use that constant.
     */
    public static final String INSERT_UPDATE_PERSONAL_ACCRDETAILS = "Personal/InsertUpdatePersonalAccrDetails";
    public static final String FILE_UPLOAD = "https://service-api.example/api/Personal/AccreditationImageUpload";
    public static final String GET_ADHOC_DETAIL = "AdhocQuestion/GetAdhocQuestionAccrDetailsByAhGroupID";
    public static final String INSERT_UPDATE_ADHOC_DETAIL = "AdhocQuestion/InsertUpdateAdhocQuestionDetails";
    public static final String GET_PASSPORT_DETAIL = "Passport/GetPassportAccrDetails";
    public static final String INSERT_UPDATE_PASSPORT_DETAIL = "Passport/InsertUpdatePassportDetails";
    public static final String GET_NOTIFICATION_DETAIL= "Notification/GetNotificationList";
    public static final String GET_NOTIFICATION_COUNT= "Notification/GetNotificationCount";
    public static final String GET_UPDATE_NOTIFICATION_COUNT= "Notification/UpdateNotificationViewCount";
    public static final String GET_OTHER_INFO= "Information/GetInformationList";
    public static final String INSERT_UPDATE_SPORTS_DETAILS= "SportDiscipline/InsertUpdateSportDisciplineDetails";
    public static final String GET_SPORTS_ACCR_DETAILS= "SportDiscipline/GetSportDisciplineAccrDetails";
    public static final String DELETE_SPORTS_DETAILS= "SportDiscipline/DeleteSportDiscipline";
    public static final String GET_EVENT_ACCR_DETAILS= "Event/GetEventAccrDetails";
    public static final String GET_EVENT_ACCR_EDIT_DETAILS= "Event/GetEventAccrEditDetails";
    public static final String GET_EVENT_DROPDOWN_DETAILS= "Event/GetEventDropdownDetails";
    public static final String GET_FIELD_BY_EVENT_SELECTED = "Event/GetFieldByEventSelected";
    public static final String INSERT_UPDATE_EVENT_ACCR_DETAILS= "Event/InsertUpdateEventAccrDetails";
    public static final String DELETE_EVENT_ACCR_DETAILS= "Event/DeleteEventAccrDetails";
    public static final String GET_AGREEMENT_ACCR_DETAILS= "Agreement/GetAgreementAccrDetails";
    public static final String INSERT_UPDATE_TEAM_AGREEMENT = "Agreement/InsertUpdateAgreementsDetails";
    public static final String GET_TEAM_MEMBER = "MyTeam/GetMyTeamAccrDetails";
    public static final String GET_TEAM_ACCR_DETAILS= "Team/GetTeamAccrDetails";
    public static final String INSERT_UPDATE_TEAM_DETAILS= "Team/InsertUpdateTeamDetails";
    public static final String DELETE_TEAM_DETAILS="Team/DeleteTeamDetails";
    public static final String GET_OUTFITTING_ACCR_DETAILS= "Outfitting/GetOutfittingAccrDetails";
    public static final String INSERT_UPDATE_OUTFITTINGACCR_DETAILS= "Outfitting/InsertUpdateOutfittingAccrDetails";
    public static final String GET_RESIDENCE_ACCR_DRTAILS= "Residence/GetResidenceAccrDetails";
    public static final String INSERT_UPDATE_RESIDENCE_DETAILS= "Residence/InsertUpdateResidenceDetails";
    public static final String GET_ADDRESS_ACCR_DETAILS= "Address/GetAddressAccrDetails";
    public static final String INSERT_UPDATE_ADDRESS_ACCR_DETAILS= "Address/InsertUpdateAddressAccrDetails";
    public static final String DELETE_ADDRESS_ACCR_DETAILS= "Address/DeleteAddressAccrDetails";
    public static final String EDIT_ADDRESS_ACCR_DETAILS= "Address/EditAddressAccrDetails";
    public static final String GET_PHONE_ACCR_DETAILS= "Phone/GetPhoneAccrDetails";
    public static final String INSERT_UPDATE_PHONE_ACCR_DETAILS= "Phone/InsertUpdatePhoneAccrDetails";
    public static final String DELETE_PHONE_ACCR_DETAILS= "Phone/DeletePhoneAccrDetails";
    public static final String EDIT_PHONE_ACCR_DETAILS= "Phone/EditPhoneAccrDetails";
    public static final String GET_EMAIL_ACCR_DETAILS= "Email/GetEmailAccrDetails";
    public static final String INSERT_UPDATE_EMAIL_ACCR_DETAILS= "Email/InsertUpdateEmailAccrDetails";
    public static final String DELETE_EMAIL_ACCR_DETAILS= "Email/DeleteEmailAccrDetails";
    public static final String EDIT_EMAIL_ACCR_DETAILS= "Email/EditEmailAccrDetails";
    public static final String GET_GAMES_ACCR_DETAILS= "Games/GetGamesAccrDetails";
    public static final String UPDATE_GAME_DETAILS ="Games/InsertUpadteGamesAccrDetails";
    public static final String GET_NEXT_TO_KIN ="NextOfKin/GetNextOfKinAccrDetails";
    public static final String UPDATE_NEXT_TO_KIN ="NextOfKin/InsertUpdateNextOfKinAccrDetails";
    public static final String DELETE_NEXT_OF_KIN_ACCR_DETAILS ="NextOfKin/DeleteNextOfKinAccrDetails";
    public static final String GET_EDIT_NEXT_OF_KIN ="NextOfKin/EditNextOfKinAccrDetails";

    public static final String GET_MEASUREMENT_ACCR_DETAILS= "Measurement/GetMeasurementAccrDetails";
    public static final String INSERT_UPDATE_MEASUREMENT_DETAILS= "Measurement/InsertUpdateMeasurementAccrDetails";
    public static final String INSERT_UPDATE_DISABILITY_DETAILS= "Disability/InsertUpdateDisabilityDetails";
    public static final String GET_DISABILITY_ACCR_DETAILS= "Disability/GetDisabilityAccrDetails";

    public static final String INSERT_UPDATE_FINANCIAL_DETAILS = "Financials/InsertUpdateFinancialDetails";
    public static final String GET_FINANCIAL_DETAILS = "Financials/GetFinancialAccrDetails";

    /**
     * Like GAME_LIST, this path and LOGOUT are absolute, so they must be used as they are and not
     * joined to BASE_URL.
     */
    public static final String DELETE_NOTIFICATION = "https://service-api.example/api/Notification/DeleteNotification";

    public static final String LOGOUT = "https://service-api.example/api/AccountDetails/Logout";

    /**
     * Content type tags whose value is the constant name in upper case. Under String.equals,
     * "link" would not match LINK.
     */
    public static final String LINK = "LINK";
    public static final String VIDEO = "VIDEO";
    public static final String DOCUMENT = "DOCUMENT";

    /**
     * Display text with a space and capitals, unlike the camel-case keys above, so it reads as a
     * label rather than a lookup key.
     */
    public static final String NOT_SELECTED = "Not Selected";
    /**
     * Integer keys numbered 1 to 4 with no repeats, so each can serve as its own switch case or
     * map key. A new key needs an unused number such as 5.
     */
    public static final int KEY_PERSONAL_INFO = 1;
    public static final int KEY_TEAM_AGREEMENT = 2;
    public static final int KEY_OTHER_INFORMATION = 3;
    public static final int KEY_TEAM_MEMBER = 4;

}
