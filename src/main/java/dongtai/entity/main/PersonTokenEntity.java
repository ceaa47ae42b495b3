package dongtai.entity.main;

public class PersonTokenEntity {
    /**
     * Null when the login name or password is wrong.
     */
    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
