// Stand-in server endpoints: login and the account.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class AccountApi {

    AccountApi(StationServer server) {
        Store store = server.store;
        // 登录: checks the phone and the encoded password, then hands out a new token
        server.open("fetchUserInfo", request -> {
            String phone = request.require("Phone");
            Account account = store.byPhone(phone);
            if (account == null || !account.password.equals(decodePassword(phone, request.require("Password")))) {
                throw new StationServer.ApiError(1001, "账号或密码错误");
            }
            if (store.disabled(account)) {
                throw new StationServer.ApiError(1009, "账号已停用");
            }
            account.Token = UUID.randomUUID().toString().replace("-", "");
            account.TokenExpireTime = String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
            return HomeApi.userInfo(account);
        });
        server.loggedIn("getUserInfo", request -> HomeApi.userInfo(request.account));
    }

    /** Reverses the app's password encoding: DES/ECB/PKCS5 keyed by the first 8 bytes of phone + "00000000", Base64. */
    static String decodePassword(String phone, String encoded) {
        try {
            byte[] key = Arrays.copyOf((phone + "00000000").getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
