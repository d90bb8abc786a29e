// Stand-in server endpoints: the station's settings (name, contact, phones, address), its child accounts,
// how receivers are notified and its yellow and white phone lists.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubs.server.OnboardingApi.map;
import static stubs.server.OnboardingApi.result;

class StationApi {

    /** The ways a station can notify receivers: SendOrderNotifyType, name and description. */
    private static final Object[][] NOTICE_METHODS = {{1, "短信通知", "每个包裹发送一条短信"},
            {2, "语音通知", "拨打语音电话通知取件"}, {3, "短信优先，失败转语音", ""}};
    private static final int PAGE_SIZE = 20;

    private final SecureRandom random = new SecureRandom();

    StationApi(StationServer server) {
        Store store = server.store;
        // 驿站信息: a child account sees its owner's station
        StationServer.Handler detail = server.loggedIn.get("getStationDetail");
        StationServer.Handler station = request -> detail.handle(new StationServer.Request(request.body, owner(store, request.account)));
        server.loggedIn("getStationInfo", station);
        server.loggedIn("queryStation", station);
        // 修改驿站名称
        server.loggedIn("resetPassword", request -> {
            Account account = request.account;
            station(account).StationName = account.StationName = request.require("StationName");
            return result(true, "修改成功");
        });
        // the contact's name (Name), or the login password (OldPassword, Password, Password2)
        server.loggedIn("changePassword", request -> {
            Account account = request.account;
            if (request.get("Name") != null) {
                station(account).ContactName = request.require("Name");
                return result(true, "修改成功");
            }
            String password = AccountApi.decodePassword(account.Mobile, request.require("Password"));
            if (!account.password.equals(AccountApi.decodePassword(account.Mobile, request.require("OldPassword")))) {
                return result(false, "原密码错误");
            }
            if (password == null || password.length() < 6 || !password.equals(AccountApi.decodePassword(account.Mobile, request.require("Password2")))) {
                return result(false, "两次输入的密码不一致");
            }
            account.password = password;
            return result(true, "密码修改成功");
        });

        // 修改手机号: a code to the new login mobile (editAccount) or contact phone (resetAccount), then the change
        server.loggedIn("editAccount", request -> {
            String phone = request.require("NewMoblie");
            if (store.byPhone(phone) != null) {
                return result(false, "该手机号已注册");
            }
            OnboardingApi.textCode(store, phone);
            return result(true, "验证码已发送");
        });
        server.loggedIn("resetAccount", request -> {
            OnboardingApi.textCode(store, request.require("NewMoblie"));
            return result(true, "验证码已发送");
        });
        server.loggedIn("addAccount", request -> {
            String phone = newPhone(store, request);
            if (store.byPhone(phone) != null) {
                return result(false, "该手机号已注册");
            }
            request.account.Mobile = phone;
            return result(true, "手机号修改成功");
        });
        server.loggedIn("verifyAccount", request -> {
            station(request.account).ContactPhone = newPhone(store, request);
            return result(true, "联系电话修改成功");
        });

        // 驿站地址
        server.loggedIn("getProvinces", server.loggedIn.get("getProvinceList"));
        server.loggedIn("getAddressMapping", server.loggedIn.get("getBaiDuAddressMapping"));
        server.loggedIn("updateAddressStatus", request -> {
            Station current = station(request.account);
            String township = request.get("TownshipCode");
            if (!OnboardingApi.place(current, request.require("ProvinceCode"), request.require("CityCode"),
                    request.require("AreaCode"), township != null ? township : String.valueOf(current.TownshipId))) {
                return result(false, "请选择正确的地址");
            }
            current.Address = request.require("Address");
            return result(true, "地址修改成功");
        });

        // 子账号
        server.loggedIn("sendVerificationCode", request -> {
            OnboardingApi.textCode(store, request.require("Moblie"));
            return result(true, "验证码已发送");
        });
        server.loggedIn("getChildAccountList", request -> {
            List<Store.Child> children = children(store, request.account);
            int from = Math.min(children.size(), (Integer.parseInt(request.require("Page")) - 1) * PAGE_SIZE);
            List<Object> page = new ArrayList<>();
            for (Store.Child child : children.subList(from, Math.min(children.size(), from + PAGE_SIZE))) {
                page.add(map("AccountId", Integer.parseInt(child.account.AccountId), "AccountName", child.accountName,
                        "CreateTime", child.createTime, "IsActive", child.active, "IsActiveName", child.active == 1 ? "启用" : "停用",
                        "AccountMobile", child.account.Mobile, "IDCardRealName", child.account.RealName));
            }
            return page;
        });
        // a new child account, or (AccountKey) a new password texted to the child's mobile once its code is checked
        server.loggedIn("addChildAccount", request -> {
            if (request.get("AccountKey") != null) {
                Store.Child child = child(store, request);
                OnboardingApi.checkCode(store, child.account.Mobile, request.require("VerificationCode"));
                child.account.password = String.format("%06d", random.nextInt(1000000));
                store.smsCodes.put(child.account.Mobile, child.account.password);
                return result(true, "新密码已发送至" + child.account.Mobile);
            }
            String phone = request.require("AccountMobile");
            String error = checkChild(store, request, phone);
            String password = AccountApi.decodePassword(phone, request.require("AccountPwd"));
            if (error == null && (password == null || password.length() < 6)) {
                error = "密码格式不正确";
            }
            if (error != null) {
                return result(false, error);
            }
            Account owner = request.account;
            Store.Child child = new Store.Child();
            child.account = store.addAccount(phone, password, 0);
            child.account.RelationType = 2;
            child.account.StationId = owner.StationId;
            child.account.StationName = owner.StationName;
            child.account.RealName = request.require("IDCardRealName");
            child.accountName = request.require("AccountName");
            child.active = Integer.parseInt(request.require("IsActive"));
            child.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            children(store, owner).add(child);
            return result(true, "添加成功");
        });
        // enables or disables a child account (UniqueId_Account, Status), or edits it (AccountKey)
        server.loggedIn("updateChildAccount", request -> {
            if (request.get("UniqueId_Account") != null) {
                child(store, request.account, request.get("UniqueId_Account")).active = Integer.parseInt(request.require("Status"));
                return result(true, "修改成功");
            }
            Store.Child child = child(store, request);
            String phone = request.require("AccountMobile");
            if (!phone.equals(child.account.Mobile)) {
                String error = checkChild(store, request, phone);
                if (error != null) {
                    return result(false, error);
                }
                OnboardingApi.checkCode(store, phone, request.require("VerificationCode"));
                child.account.Mobile = phone;
            }
            child.accountName = request.require("AccountName");
            child.account.RealName = request.require("IDCardRealName");
            child.active = Integer.parseInt(request.require("IsActive"));
            return result(true, "修改成功");
        });
        server.loggedIn("deleteChildAccount", request -> {
            Store.Child child = child(store, request);
            children(store, request.account).remove(child);
            synchronized (store) {
                store.accounts.remove(child.account);
            }
            return result(true, "删除成功");
        });

        // 通知方式
        server.loggedIn("noticeList", request -> {
            List<Object> methods = new ArrayList<>();
            for (Object[] method : NOTICE_METHODS) {
                methods.add(map("SendOrderNotifyType", method[0], "FirstDescription", method[1], "SecondDescription", method[2]));
            }
            return methods;
        });
        server.loggedIn("noticeDetail", request -> map("SendOrderNotifyType",
                store.noticeMethods.getOrDefault(request.account.StationId, 1)));
        server.loggedIn("noticeRead", request -> {
            int type = Integer.parseInt(request.require("StationNotifyType"));
            if (type < 1 || type > NOTICE_METHODS.length) {
                return result(false, "通知方式不存在");
            }
            store.noticeMethods.put(request.account.StationId, type);
            return result(true, "设置成功");
        });

        // 黄白名单: Data [{Phone, Type}]
        server.loggedIn("yellowWhiteList", request -> phoneList(store, request.account));
        server.loggedIn("addYellowWhite", request -> {
            List<Map<String, Object>> list = phoneList(store, request.account);
            for (JsonElement element : request.body.getAsJsonArray("Data")) {
                JsonObject entry = element.getAsJsonObject();
                Map<String, Object> name = map("Category", entry.get("Type").getAsInt(), "PhoneNumber", entry.get("Phone").getAsString());
                if (!name.get("PhoneNumber").toString().matches("1\\d{10}")) {
                    return result(false, "手机号格式不正确");
                }
                if (!list.contains(name)) {
                    list.add(0, name);
                }
            }
            return result(true, "添加成功");
        });
        server.loggedIn("removeYellowWhite", request -> {
            for (JsonElement element : request.body.getAsJsonArray("Data")) {
                JsonObject entry = element.getAsJsonObject();
                phoneList(store, request.account).remove(map("Category", entry.get("Type").getAsInt(),
                        "PhoneNumber", entry.get("Phone").getAsString()));
            }
            return result(true, "删除成功");
        });
    }

    /** The station an account runs, or works for; made empty until onboarding fills it. */
    private static Station station(Account account) {
        if (account.station == null) {
            account.station = new Station();
            account.station.StationId = account.StationId;
        }
        return account.station;
    }

    /** The station owner of a child account; the account itself otherwise. */
    private static Account owner(Store store, Account account) {
        for (Map.Entry<String, List<Store.Child>> entry : store.children.entrySet()) {
            for (Store.Child child : entry.getValue()) {
                if (child.account == account) {
                    return store.accounts.stream().filter(a -> a.AccountId.equals(entry.getKey())).findFirst().orElse(account);
                }
            }
        }
        return account;
    }

    /** The new phone of a request whose CheckCode was texted to it and whose Password is the account's. */
    private static String newPhone(Store store, StationServer.Request request) {
        String phone = request.require("NewMoblie");
        OnboardingApi.checkCode(store, phone, request.require("CheckCode"));
        Account account = request.account;
        if (!account.password.equals(AccountApi.decodePassword(account.Mobile, request.require("Password")))) {
            throw new StationServer.ApiError(1001, "密码错误");
        }
        store.smsCodes.remove(phone);
        return phone;
    }

    private static List<Store.Child> children(Store store, Account owner) {
        return store.children.computeIfAbsent(owner.AccountId, id -> new ArrayList<>());
    }

    private static Store.Child child(Store store, StationServer.Request request) {
        return child(store, request.account, request.require("AccountKey"));
    }

    private static Store.Child child(Store store, Account owner, String accountId) {
        for (Store.Child child : children(store, owner)) {
            if (child.account.AccountId.equals(accountId)) {
                return child;
            }
        }
        throw new StationServer.ApiError(1010, "子账号不存在");
    }

    /** Why a child account can't have this phone and the request's name, or null. */
    private static String checkChild(Store store, StationServer.Request request, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        if (store.byPhone(phone) != null) {
            return "该手机号已注册";
        }
        return request.require("AccountName").length() < 4 ? "账号至少4位" : null;
    }

    private static List<Map<String, Object>> phoneList(Store store, Account account) {
        return store.phoneLists.computeIfAbsent(owner(store, account).StationId, id -> new ArrayList<>());
    }
}
