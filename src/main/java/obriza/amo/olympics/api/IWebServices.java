/*
 * Declares the app's server API as a Retrofit service interface: an implementation obtained from
 * Retrofit's create() turns each method into a POST request to a path held in Constants. Each
 * method returns a Call typed with the model the reply body is parsed into. Callers fill a request
 * model, a HashMap or a set of multipart parts, then run the Call with execute() or enqueue().
 * Many reads share GetPersonalDataCommon as their body, so one identifying object feeds the
 * personal, game, notification, team, sport, next-of-kin and finance queries. The interface holds
 * no state; request and reply shapes live in the domainmodels classes.
 */
package obriza.amo.olympics.api;

import java.util.HashMap;

import obriza.amo.olympics.domainmodels.AccreditationResponseModel;
import obriza.amo.olympics.domainmodels.GameVisibilityNewResponse;
import obriza.amo.olympics.domainmodels.NotificationDeleteRequest;
import obriza.amo.olympics.domainmodels.requestmodel.AuthenticateRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteAddressAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteEmailAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteEventAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteNextOfKinAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteSportsDetails;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteTeamRequest;
import obriza.amo.olympics.domainmodels.requestmodel.EditAddressAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.EditEmailAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.EditKInListRequest;
import obriza.amo.olympics.domainmodels.requestmodel.EditPhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.ForgotPasswordRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetAddressDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetAgreementAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetDisabilityAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetEmailAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetEventAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetEventAccrEditDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetEventDropdownDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetFieldByEventSelectedRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetGamesAccrDetails;
import obriza.amo.olympics.domainmodels.requestmodel.GetMeasurementAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetOutfittingAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.requestmodel.GetPhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.GetResidenceAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateAddressAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateDisabilityDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateEmailAccrDetailsReqestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateEventAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateMeasurementAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateOutfittingAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdatePhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateResidenceDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateTeamMemberRequest;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUploadAdhocDetail;
import obriza.amo.olympics.domainmodels.requestmodel.InsetUpdateFinancialData;
import obriza.amo.olympics.domainmodels.requestmodel.LogoutRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.SocialLoginApi;
import obriza.amo.olympics.domainmodels.requestmodel.UpdateMaintainSportModel;
import obriza.amo.olympics.domainmodels.requestmodel.UpdateNextOfKinDetail;
import obriza.amo.olympics.domainmodels.requestmodel.UpdateNotificationRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.Authenticate.Authenticate;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteAddressAccrDetails.DeleteAddressAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteEventAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteNextOfKinAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.DeletePhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.DeletePhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.EditAddressAccrDetails.EditAddressAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.EditEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.EditPhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.ForgetPasswordResponseModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.GetAddressAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails.GetAgreementAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetDisabilityAccrDetails.GetDisabilityAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.GetEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrDetails.GetEventAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrEditDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventDropdownDetails.GetEventDropdownDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetFieldByEventSelected;
import obriza.amo.olympics.domainmodels.responsemodel.GetGamesAccDetails.GetGamersAccrDetailsResponse;
import obriza.amo.olympics.domainmodels.responsemodel.GetGamesAccDetails.InsertUpdateGameResponse;
import obriza.amo.olympics.domainmodels.responsemodel.GetMeasurementAccrDetails.GetMeasurementAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails.GetOutfittingAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.GetPersonalAccrDetailsResponseModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.InsertPersonalDataResponse;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalHeaderDetails.GetPersonalHeaderDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.GetPhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetResidenceAccrDetails.GetResidenceAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateAddressAccrDetails.InsertUpdateAddressAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateAgreementsDetails.InsertUpdateAgreementsDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateDisabilityDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateEventAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateOutfittingAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdatePhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateResidenceDetails;
import obriza.amo.olympics.domainmodels.responsemodel.LogoutResponseModel;
import obriza.amo.olympics.domainmodels.responsemodel.adhoc.GetAdhocRequest;
import obriza.amo.olympics.domainmodels.responsemodel.finance.GetFinancialDetail;
import obriza.amo.olympics.domainmodels.responsemodel.finance.InsertUpdateFinancialDetail;
import obriza.amo.olympics.domainmodels.responsemodel.gameListing.GameListingResponse;
import obriza.amo.olympics.domainmodels.responsemodel.nextOfKin.EditKinListResponse;
import obriza.amo.olympics.domainmodels.responsemodel.nextOfKin.GetNextOfKinDetailResponse;
import obriza.amo.olympics.domainmodels.responsemodel.notification.GetNotificationCount;
import obriza.amo.olympics.domainmodels.responsemodel.notification.GetNotificationList;
import obriza.amo.olympics.domainmodels.responsemodel.notification.LstGridNotification;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.GetOtherInfo;
import obriza.amo.olympics.domainmodels.responsemodel.passport.GetPassportDetail;
import obriza.amo.olympics.domainmodels.responsemodel.sports.DeleteSportsResponse;
import obriza.amo.olympics.domainmodels.responsemodel.sports.GetSportsDataResponse;
import obriza.amo.olympics.domainmodels.responsemodel.team.DeleteTeamResponse;
import obriza.amo.olympics.domainmodels.responsemodel.team.GetTeamDataResponse;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.GetTeamMemberDetail;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every method is a POST, reads included, so the operation is chosen by path and body rather than
 * by HTTP verb. Annotation values must be compile-time constants, so each Constants entry used
 * here is a static final String. A Call runs once; clone() it to retry.
 */
public interface IWebServices {

    /**
     * Both sign-in routes parse into Authenticate, so one handler can serve either. A null body
     * makes Retrofit throw IllegalArgumentException when the request is built. A non-2xx reply
     * still yields a Response, with body() null and the raw payload in errorBody().
     */
    @POST(Constants.SOCIAL_LOGIN)
    Call<Authenticate> getSocialLogin(@Body SocialLoginApi body);

    /**
     * Credentials, OS id, tenant and device token all travel in the request body, not in the path
     * or query string.
     */
    @POST(Constants.AUTHENTICATE)
    Call<Authenticate> authenticate(@Body AuthenticateRequestModel body);

    /**
     * The body carries tenant, email and name strings rather than numeric user or contact ids.
     */
    @POST(Constants.FORGET_PASSWORD)
    Call<ForgetPasswordResponseModel> forgetPassword(@Body ForgotPasswordRequestModel body);

    /**
     * Shares GetPersonalDataCommon with many calls below; the object is serialised when each
     * request is built, so one filled instance can be reused while its values still apply.
     */
    @POST(Constants.GAME_LIST)
    Call<GameListingResponse> getGameList(@Body GetPersonalDataCommon body);

    /**
     * Same body as the game list, but the reply is a set of Boolean flags keyed IsMyTeamVisible,
     * IsInformation, IsAgreement and IsPersonalDetailsVisible, plus consent and profile image
     * strings.
     */
    @POST(Constants.GAME_LIST_VISIBILITY)
    Call<GameVisibilityNewResponse> getGameNewVisibilty(@Body GetPersonalDataCommon body);

    /**
     * Header and full personal details take the same body and differ only in reply shape.
     */
    @POST(Constants.GET_PERSONAL_HEADER_DETAILS)
    Call<GetPersonalHeaderDetails> getPersonalHeaderDetails(@Body GetPersonalDataCommon body);

    @POST(Constants.GET_PERSONAL_ACCR_DETAILS)
    Call<GetPersonalAccrDetailsResponseModel> getPersonalDetails(@Body GetPersonalDataCommon body);

    /**
     * Takes a raw HashMap, so the converter writes whatever keys the caller put in as body fields.
     * Key spelling and value types go unchecked at compile time, and a misspelt key is sent as
     * written.
     */
    @POST(Constants.INSERT_UPDATE_PERSONAL_ACCRDETAILS)
    Call<InsertPersonalDataResponse> updatePersonalData(@Body HashMap<String, Object> body);

    @Multipart
    @POST(Constants.FILE_UPLOAD)
    Call<AccreditationResponseModel> uploadFile(@Part MultipartBody.Part file,
            @Part("ResourceID") RequestBody resourceID,
            @Part("LId") RequestBody lId,
            @Part("ContactID") RequestBody contactID,
            @Part("UserID") RequestBody userID,
            @Part("SiteId") RequestBody siteId,
            @Part("GamesId") RequestBody gamesId,
            @Part("FileName") RequestBody fileName,
            @Part("TenantId") RequestBody tenantId);

    /**
     * Reads the adhoc data with the shared identifying body.
     */
    @POST(Constants.GET_ADHOC_DETAIL)
    Call<GetAdhocRequest> getAdhocDetail(@Body GetPersonalDataCommon body);

    /**
     * The same class serves as both the request body and the parsed reply.
     */
    @POST(Constants.INSERT_UPDATE_ADHOC_DETAIL)
    Call<InsertUploadAdhocDetail> insertUpdateAdhoc(@Body InsertUploadAdhocDetail body);

    /**
     * Reads the stored passport record for the user in the shared body.
     */
    @POST(Constants.GET_PASSPORT_DETAIL)
    Call<GetPassportDetail> getPassportDetailCall(@Body GetPersonalDataCommon body);

    /**
     * Sends every passport field as a text part beside the scan in one multipart request. A null
     * file argument is skipped, so the fields can be saved without a new scan. Dates such as
     * PassportExpiry go out in whatever string form the caller wraps. The reply is parsed into
     * GetPassportDetail, the type the read call returns.
     */
    @Multipart
    @POST(Constants.INSERT_UPDATE_PASSPORT_DETAIL)
    Call<GetPassportDetail> insertUpdatePassport(@Part MultipartBody.Part file,
            @Part("ResourceID") RequestBody resourceID,
            @Part("LId") RequestBody lId,
            @Part("ContactID") RequestBody contactID,
            @Part("UserID") RequestBody userID,
            @Part("SiteId") RequestBody siteId,
            @Part("GamesId") RequestBody gamesId,
            @Part("TenantId") RequestBody tenantId,
            @Part("Country") RequestBody country,
            @Part("CountryId") RequestBody countryId,
            @Part("CountryOfIssue") RequestBody countryOfIssue,
            @Part("CountryOfIssueId") RequestBody countryOfIssueId,
            @Part("DocumentType") RequestBody documentType,
            @Part("DocumentTypeId") RequestBody documentTypeId,
            @Part("FamilyName") RequestBody familyName,
            @Part("GivenName") RequestBody givenName,
            @Part("PassportExpiry") RequestBody passportExpiry,
            @Part("PassportID") RequestBody passportID,
            @Part("PassportIssued") RequestBody passportIssued,
            @Part("PassportNo") RequestBody passportNo,
            @Part("PassportScanFileName") RequestBody passportScanFileName,
            @Part("PlaceOfBirth") RequestBody placeOfBirth,
            @Part("PlaceofIssue") RequestBody placeofIssue);

    /**
     * Fetches the notification list for the user in the shared body.
     */
    @POST(Constants.GET_NOTIFICATION_DETAIL)
    Call<GetNotificationList> getNotificationList(@Body GetPersonalDataCommon body);

    @POST(Constants.GET_NOTIFICATION_COUNT)
    Call<GetNotificationCount> getNotificationCount(@Body GetPersonalDataCommon body);

    /**
     * Uses its own request model yet parses into GetNotificationCount, like the plain count call,
     * so both can drive the same badge update.
     */
    @POST(Constants.GET_UPDATE_NOTIFICATION_COUNT)
    Call<GetNotificationCount> getUpdateNotificationCount(@Body UpdateNotificationRequestModel body);

    @POST(Constants.GET_OTHER_INFO)
    Call<GetOtherInfo> getOtherInfo(@Body GetPersonalDataCommon body);

    /**
     * The save replies with GetSportsDataResponse, the same type as the read below, so one parse
     * path covers both.
     */
    @POST(Constants.INSERT_UPDATE_SPORTS_DETAILS)
    Call<GetSportsDataResponse> updateSportsDataResponseCall(@Body UpdateMaintainSportModel body);

    @POST(Constants.GET_SPORTS_ACCR_DETAILS)
    Call<GetSportsDataResponse> getSportsDataResponseCall(@Body GetPersonalDataCommon body);

    /**
     * Deletion is keyed by a String discipline id plus contact and user ids.
     */
    @POST(Constants.DELETE_SPORTS_DETAILS)
    Call<DeleteSportsResponse> getDeleteSportsResponseCall(@Body DeleteSportsDetails body);

    /**
     * Event reads use their own request models rather than the shared personal body.
     */
    @POST(Constants.GET_EVENT_ACCR_DETAILS)
    Call<GetEventAccrDetails> getEventAccrDetails(@Body GetEventAccrDetailsRequestModel body);

    @POST(Constants.GET_EVENT_ACCR_EDIT_DETAILS)
    Call<GetEventAccrEditDetails> getEventAccrEditDetails(@Body GetEventAccrEditDetailsRequestModel body);

    @POST(Constants.GET_EVENT_DROPDOWN_DETAILS)
    Call<GetEventDropdownDetails> getEventDropdownDetails(@Body GetEventDropdownDetailsRequestModel body);

    /**
     * Requests the field data for an event; the chosen event is carried in the request model.
     */
    @POST(Constants.GET_FIELD_BY_EVENT_SELECTED)
    Call<GetFieldByEventSelected> getFieldByEventSelected(@Body GetFieldByEventSelectedRequestModel body);

    @POST(Constants.INSERT_UPDATE_EVENT_ACCR_DETAILS)
    Call<InsertUpdateEventAccrDetails> insertUpdateEventAccrDetails(@Body InsertUpdateEventAccrDetailsRequestModel body);

    /**
     * Removes one event entry, identified by EventEntryID in the body.
     */
    @POST(Constants.DELETE_EVENT_ACCR_DETAILS)
    Call<DeleteEventAccrDetails> deleteEventAccrDetails(@Body DeleteEventAccrDetailsRequestModel body);

    @POST(Constants.GET_AGREEMENT_ACCR_DETAILS)
    Call<GetAgreementAccrDetails> getAgreementAccrDetails(@Body GetAgreementAccrDetailsRequestModel body);

    /**
     * The body is GetAgreementAccrDetails, the reply type of the read above, so a fetched
     * agreement object can be changed and posted back whole; no separate request model exists for
     * this save.
     */
    @POST(Constants.INSERT_UPDATE_TEAM_AGREEMENT)
    Call<InsertUpdateAgreementsDetails> insertUpdateTeamAgreementDetails(@Body GetAgreementAccrDetails body);

    @POST(Constants.GET_TEAM_MEMBER)
    Call<GetTeamMemberDetail> getTeamMemberDetailCall(@Body GetPersonalDataCommon body);

    /**
     * Team reads and saves both parse into GetTeamDataResponse, so the save reply has the same
     * shape as the list.
     */
    @POST(Constants.GET_TEAM_ACCR_DETAILS)
    Call<GetTeamDataResponse> getTeamAccrDetails(@Body GetPersonalDataCommon body);

    @POST(Constants.INSERT_UPDATE_TEAM_DETAILS)
    Call<GetTeamDataResponse> updateTeamDetails(@Body InsertUpdateTeamMemberRequest body);

    /**
     * Removes a team named by TeamId together with contact and user ids.
     */
    @POST(Constants.DELETE_TEAM_DETAILS)
    Call<DeleteTeamResponse> deleteTeamRequest(@Body DeleteTeamRequest body);

    @POST(Constants.GET_OUTFITTING_ACCR_DETAILS)
    Call<GetOutfittingAccrDetails> getOutfittingAccrDetails(@Body GetOutfittingAccrDetailsRequestModel body);

    /**
     * Save for the outfitting data read above.
     */
    @POST(Constants.INSERT_UPDATE_OUTFITTINGACCR_DETAILS)
    Call<InsertUpdateOutfittingAccrDetails> insertUpdateOutfittingAccrDetails(@Body InsertUpdateOutfittingAccrDetailsRequestModel body);

    @POST(Constants.GET_RESIDENCE_ACCR_DRTAILS)
    Call<GetResidenceAccrDetails> getResidenceAccrDetails(@Body GetResidenceAccrDetailsRequestModel body);

    /**
     * Save for the residence data read above.
     */
    @POST(Constants.INSERT_UPDATE_RESIDENCE_DETAILS)
    Call<InsertUpdateResidenceDetails> insertUpdateResidenceDetails(@Body InsertUpdateResidenceDetailsRequestModel body);

    @POST(Constants.GET_ADDRESS_ACCR_DETAILS)
    Call<GetAddressAccrDetails> getAddressAccrDetails(@Body GetAddressDetailsRequestModel body);

    /**
     * Address create and update share one path and body model.
     */
    @POST(Constants.INSERT_UPDATE_ADDRESS_ACCR_DETAILS)
    Call<InsertUpdateAddressAccrDetails> insterUpdateAddressAccrDetails(@Body InsertUpdateAddressAccrDetailsRequestModel body);

    @POST(Constants.DELETE_ADDRESS_ACCR_DETAILS)
    Call<DeleteAddressAccrDetails> deleteAddressAccrDetails(@Body DeleteAddressAccrDetailsRequestModel body);

    /**
     * The edit fetch sends only the address id, unlike the phone and email edit calls, which also
     * send contact and user ids.
     */
    @POST(Constants.EDIT_ADDRESS_ACCR_DETAILS)
    Call<EditAddressAccrDetails> editAddressAccrDetails(@Body EditAddressAccrDetailsRequestModel body);

    @POST(Constants.GET_PHONE_ACCR_DETAILS)
    Call<GetPhoneAccrDetails> getPhoneAccrDetails(@Body GetPhoneAccrDetailsRequestModel body);

    @POST(Constants.INSERT_UPDATE_PHONE_ACCR_DETAILS)
    Call<InsertUpdatePhoneAccrDetails> insertUpdatePhoneDetails(@Body InsertUpdatePhoneAccrDetailsRequestModel body);

    /**
     * The body class for this delete lives in the responsemodel package, not requestmodel.
     */
    @POST(Constants.DELETE_PHONE_ACCR_DETAILS)
    Call<DeletePhoneAccrDetails> deletePhoneAccrDetails(@Body DeletePhoneAccrDetailsRequestModel body);

    @POST(Constants.EDIT_PHONE_ACCR_DETAILS)
    Call<EditPhoneAccrDetails> editPhoneAccrDetails(@Body EditPhoneAccrDetailsRequestModel body);

    @POST(Constants.GET_EMAIL_ACCR_DETAILS)
    Call<GetEmailAccrDetails> getEmailAccrDetails(@Body GetEmailAccrDetailsRequestModel body);

    @POST(Constants.INSERT_UPDATE_EMAIL_ACCR_DETAILS)
    Call<InsertUpdateEmailAccrDetails> insertUpdateEmailAccrDetails(@Body InsertUpdateEmailAccrDetailsReqestModel body);

    @POST(Constants.DELETE_EMAIL_ACCR_DETAILS)
    Call<DeleteEmailAccrDetails> deleteEmailAccrDetails(@Body DeleteEmailAccrDetailsRequestModel body);

    /**
     * Fetches one email entry for editing, selected by EmailID.
     */
    @POST(Constants.EDIT_EMAIL_ACCR_DETAILS)
    Call<EditEmailAccrDetails> editEmailAccrDetails(@Body EditEmailAccrDetailsRequestModel body);

    /**
     * Uses its own GetGamesAccrDetails body instead of the shared personal body.
     */
    @POST(Constants.GET_GAMES_ACCR_DETAILS)
    Call<GetGamersAccrDetailsResponse> getGamesAccrDetailsCall(@Body GetGamesAccrDetails body);

    /**
     * Like the personal data save, takes a raw HashMap, so field names are whatever keys the
     * caller supplies.
     */
    @POST(Constants.UPDATE_GAME_DETAILS)
    Call<InsertUpdateGameResponse> insertUpdateGameResponse(@Body HashMap<String, Object> body);

    @POST(Constants.GET_NEXT_TO_KIN)
    Call<GetNextOfKinDetailResponse> getNextOfKinDetailResponseCall(@Body GetPersonalDataCommon body);

    /**
     * The update replies with GetNextOfKinDetailResponse, the same type as the read above.
     */
    @POST(Constants.UPDATE_NEXT_TO_KIN)
    Call<GetNextOfKinDetailResponse> getUpdateNextOfKinDetailCall(@Body UpdateNextOfKinDetail body);

    /**
     * The kin id goes out under key NextOfKinId, while the edit fetch below sends NextOfKinID;
     * each is sent exactly as spelled.
     */
    @POST(Constants.DELETE_NEXT_OF_KIN_ACCR_DETAILS)
    Call<DeleteNextOfKinAccrDetails> deleteNextOfKinAccrDetails(@Body DeleteNextOfKinAccrDetailsRequestModel body);

    /**
     * Fetches one next-of-kin record for editing, parsed into EditKinListResponse.
     */
    @POST(Constants.GET_EDIT_NEXT_OF_KIN)
    Call<EditKinListResponse> getEditKInListRequestCall(@Body EditKInListRequest body);

    @POST(Constants.GET_MEASUREMENT_ACCR_DETAILS)
    Call<GetMeasurementAccrDetails> getMeasurementAccrDetails(@Body GetMeasurementAccrDetailsRequestModel body);

    /**
     * The save replies with GetMeasurementAccrDetails, the same type the read returns.
     */
    @POST(Constants.INSERT_UPDATE_MEASUREMENT_DETAILS)
    Call<GetMeasurementAccrDetails> insertUpdateMeasurement(@Body InsertUpdateMeasurementAccrDetailsRequestModel body);

    @POST(Constants.INSERT_UPDATE_DISABILITY_DETAILS)
    Call<InsertUpdateDisabilityDetails> insertUpdateDisabilityDetails(@Body InsertUpdateDisabilityDetailsRequestModel body);

    @POST(Constants.GET_DISABILITY_ACCR_DETAILS)
    Call<GetDisabilityAccrDetails> getDisabilityAccrDetails(@Body GetDisabilityAccrDetailsRequestModel body);

    /**
     * Posts financial data to the insert-update path; its reply type differs from the one
     * getFinancialDetailCall parses.
     */
    @POST(Constants.INSERT_UPDATE_FINANCIAL_DETAILS)
    Call<InsertUpdateFinancialDetail> getUpdateFinancialDetailCall(@Body InsetUpdateFinancialData body);

    @POST(Constants.GET_FINANCIAL_DETAILS)
    Call<GetFinancialDetail> getFinancialDetailCall(@Body GetPersonalDataCommon body);

    /**
     * The body carries a single MsgId; the reply is parsed into LstGridNotification rather than
     * the list type.
     */
    @POST(Constants.DELETE_NOTIFICATION)
    Call<LstGridNotification> deleteNotification(@Body NotificationDeleteRequest body);

    /**
     * A Call only reaches the server once it is executed or enqueued, so a logout Call dropped
     * unexecuted sends nothing.
     */
    @POST(Constants.LOGOUT)
    Call<LogoutResponseModel> logout(@Body LogoutRequestModel body);
}
