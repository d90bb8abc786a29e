// Stand-in server endpoints: the account's picture and password, feedback, the app's releases and the web pages.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class ProfileApi {

    /** The pages the app links to: name and title. */
    private static final String[][] PAGES = {{"RegistrationAgreement", "注册协议"}, {"CouponInstruction", "优惠券使用说明"},
            {"ButlerAssistantPrivacyPolicy", "隐私政策"}, {"Instruction", "帮助中心"}};

    ProfileApi(StationServer server) {
        Store store = server.store;
        String files = server.url() + "files/";
        for (String[] page : PAGES) {
            store.webPages.put(page[0], "web/" + page[0] + ".html");
            store.files.put("web/" + page[0] + ".html", ("<html><head><title>" + page[1] + "</title></head><body><h1>"
                    + page[1] + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        store.addRelease("3.0.3", 15, "首个版本", "stage 3.0.3".getBytes(StandardCharsets.UTF_8));

        // 更换头像: the picture must have been uploaded to the account's avatar folder
        server.loggedIn("updateHeadImg", request -> {
            String url = request.require("HeadImg");
            String key = url.startsWith(files) ? url.substring(files.length()) : "";
            if (!key.startsWith("avatar/" + request.account.AccountId + "/") || !store.files.containsKey(key)) {
                throw new StationServer.ApiError(1010, "头像未上传");
            }
            request.account.HeadImg = url;
            return OnboardingApi.map("ExcuteResult", true, "ExcuteMsg", "头像已更新", "HeadImgUrl", url);
        });
        // changePassword (the password change) is served by StationApi with the contact-name change
        // 意见反馈: the text and the pictures uploaded to the account's feedback folder
        server.loggedIn("saveUploadRecord", request -> {
            String suggest = request.require("Suggest");
            String urls = request.get("PicUrl");
            List<String> pictures = urls == null || urls.isEmpty() ? Collections.emptyList() : Arrays.asList(urls.split(","));
            for (String picture : pictures) {
                if (!picture.startsWith(files + "feedback/" + request.account.AccountId + "/")
                        || !store.files.containsKey(picture.substring(files.length()))) {
                    throw new StationServer.ApiError(1011, "图片未上传");
                }
            }
            synchronized (store) {
                store.feedback.add(OnboardingApi.map("accountId", request.account.AccountId, "suggest", suggest, "pictures", pictures));
            }
            return StationServer.done("感谢您的反馈");
        });
        // the release on offer, with the address of its package
        server.open("getVersion", request -> release(store.releases.get(store.releases.size() - 1), files));
        server.open("getAppUpdateLink", request -> release(store.releases.get(store.releases.size() - 1), files));
        server.open("getVersionLogs", request -> {
            List<Map<String, Object>> logs = new ArrayList<>();
            for (int i = store.releases.size() - 1; i >= 0; i--) {
                logs.add(release(store.releases.get(i), files));
            }
            return logs;
        });
        StationServer.Handler webLinks = request -> {
            List<Map<String, Object>> links = new ArrayList<>();
            for (Map.Entry<String, String> page : store.webPages.entrySet()) {
                links.add(OnboardingApi.map("Name", page.getKey(), "Url", files + page.getValue()));
            }
            return links;
        };
        // asked for after login, and before it by the agreement pages of the login screen
        server.loggedIn("getWebLinks", webLinks);
        server.open("getWebLinks", webLinks);
    }

    private static Map<String, Object> release(Store.Release release, String files) {
        return OnboardingApi.map("Version", release.Version, "VersionCode", release.VersionCode, "UpdateDetail",
                release.UpdateDetail, "UpdateMode", release.UpdateMode, "UpdateTime", release.UpdateTime,
                "IsActive", release.IsActive, "DownloadUrl", files + release.key);
    }
}
