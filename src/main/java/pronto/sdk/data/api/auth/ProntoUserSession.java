package pronto.sdk.data.api.auth;

import com.google.gson.annotations.SerializedName;

/**
 * The token endpoint's answer, stored as JSON under pronto_user_session. A Java class with getters,
 * so that Kotlin reads it both as .accessToken and as getAccessToken().
 */
public class ProntoUserSession {

    /**
     * Gson fills these private fields by reflection; with no setters, a session only comes from
     * JSON.
     */
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
