// Stand-in server endpoints: registration, password reset and the onboarding steps (base info, delivery
// companies, notice templates, real-name authentication).
package stubs.server;

import com.google.gson.JsonElement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OnboardingApi {

    /** Regions: province, city, area and township (ids as the national division codes). */
    private static final List<Region> PROVINCES = Arrays.asList(
            new Region(11, "北京市", new Region(1101, "北京市",
                    new Region(110105, "朝阳区", new Region(110105001, "建外街道"), new Region(110105017, "望京街道")),
                    new Region(110108, "海淀区", new Region(110108010, "中关村街道")))),
            new Region(44, "广东省",
                    new Region(4401, "广州市", new Region(440106, "天河区", new Region(440106001, "五山街道"))),
                    new Region(4403, "深圳市", new Region(440305, "南山区", new Region(440305001, "南头街道"),
                            new Region(440305006, "粤海街道")))));
    /** The companies a station can deliver for; the first four are the common ones. */
    static final String[] COMPANIES = {"顺丰速运", "中通快递", "圆通速递", "韵达快递", "申通快递", "京东快递",
            "邮政EMS", "百世快递", "德邦快递", "极兔速递"};
    /** Template tags: the key written in a template, its name on screen and an example value. */
    private static final String[][] TAGS = {{"Company", "快递公司", "中通快递"}, {"PickupCode", "取件码", "8-2-3015"},
            {"StationName", "驿站名称", "幸福里驿站"}, {"StationPhone", "驿站电话", "13800000000"}};
    /** Voice templates: name and length in seconds. */
    private static final Object[][] VOICES = {{"取件通知", 3}, {"滞留提醒", 2}};
    /** Express companies that a station must report to with its account there (see the app's ExpressCompanyUtils). */
    private static final String SPECIAL = "京东";

    private static final SecureRandom random = new SecureRandom();

    OnboardingApi(StationServer server) {
        Store store = server.store;
        // 发送验证码: CheckCodeType 1 for a phone to register, 2 for a registered phone's new password
        server.open("sendVerifyCode", request -> {
            String phone = request.require("Phone");
            boolean registered = store.byPhone(phone) != null;
            if ("1".equals(request.require("CheckCodeType")) == registered) {
                return result(false, registered ? "该手机号已注册" : "该手机号未注册");
            }
            textCode(store, phone);
            return result(true, "验证码已发送");
        });
        server.open("register", request -> {
            String phone = checkCode(store, request);
            if ("1".equals(request.require("StationType"))) {
                request.require("Pin");
                request.require("ExpressOrgCode");
            }
            if (store.byPhone(phone) != null) {
                throw new StationServer.ApiError(1003, "该手机号已注册");
            }
            Account account = store.addAccount(phone, password(request, phone), 1);
            store.smsCodes.remove(phone);
            Map<String, Object> registered = new LinkedHashMap<>();
            registered.put("AccountId", account.AccountId);
            registered.put("TenantId", account.TenantId);
            registered.put("StationId", account.StationId);
            registered.put("StationName", account.StationName);
            return registered;
        });
        // 忘记密码: the code texted to the phone sets a new password
        server.open("checkPhoneExists", request -> {
            String phone = checkCode(store, request);
            Account account = store.byPhone(phone);
            if (account == null) {
                return result(false, "该手机号未注册");
            }
            account.password = password(request, phone);
            store.smsCodes.remove(phone);
            return result(true, "密码已重置，请登录");
        });

        // 站点信息
        server.loggedIn("getProvinceList", request -> {
            List<Object> provinces = new ArrayList<>();
            for (Region province : PROVINCES) {
                List<Object> cities = new ArrayList<>();
                for (Region city : province.children) {
                    List<Object> areas = new ArrayList<>();
                    for (Region area : city.children) {
                        areas.add(map("Id", area.id, "Name", area.name, "CityId", city.id));
                    }
                    cities.add(map("Id", city.id, "Name", city.name, "ProvinceId", province.id, "Area", areas));
                }
                provinces.add(map("Id", province.id, "Name", province.name, "City", cities));
            }
            return provinces;
        });
        server.loggedIn("getAddressAreas", request -> {
            List<Object> towns = new ArrayList<>();
            for (Region town : area(request.require("AreaPid")).children) {
                towns.add(map("AreaId", town.id, "AreaName", town.name, "Level", 4));
            }
            return map("Areas", towns);
        });
        // the region ids of the names a location gives; the area's townships to choose from
        server.loggedIn("getBaiDuAddressMapping", request -> {
            Region province = Region.named(PROVINCES, request.require("Province"));
            Region city = province == null ? null : Region.named(province.children, request.get("City"));
            Region area = city == null ? null : Region.named(city.children, request.get("Area"));
            if (province == null) {
                throw new StationServer.ApiError(1005, "未找到对应地址，请手动选择");
            }
            Map<String, Object> mapping = map("Province", province.name, "ProvinceId", province.id);
            if (city != null) {
                mapping.putAll(map("City", city.name, "CityId", city.id));
            }
            if (area != null) {
                List<Object> streets = new ArrayList<>();
                for (Region town : area.children) {
                    streets.add(map("Id", town.id, "Name", town.name));
                }
                mapping.putAll(map("Area", area.name, "AreaId", area.id, "Streets", streets));
            }
            return mapping;
        });
        server.loggedIn("getAddBaseInfo", request -> {
            Account account = request.account;
            Station station = new Station();
            station.StationId = account.StationId;
            station.StationName = request.require("StationName");
            station.ContactName = request.require("ContactName");
            station.ContactPhone = request.require("ContactMobile");
            station.Address = request.require("Address");
            if (!place(station, request.require("ProvinceId"), request.require("CityId"), request.require("AreaId"),
                    request.require("TownshipId"))) {
                return map("IsResult", false, "ExcuteMsg", "请选择正确的地址");
            }
            account.station = station;
            account.StationName = station.StationName;
            account.IsComplete = 1;
            advance(account);
            return map("IsResult", true, "ExcuteMsg", "保存成功", "StationId", account.StationId);
        });
        server.loggedIn("getStationDetail", request -> {
            Station station = request.account.station;
            if (station == null) {
                station = new Station();
                station.StationId = request.account.StationId;
            }
            return station;
        });

        // 派件快递公司
        server.loggedIn("getExpressCompanies", request -> {
            List<Company> all = new ArrayList<>();
            for (int i = 0; i < COMPANIES.length; i++) {
                all.add(new Company(i + 1, COMPANIES[i], i < 4));
            }
            return all;
        });
        server.loggedIn("getExpressCompanyList", request -> request.account.companies);
        // adds the chosen companies (ExpressCompanyIds) to the station
        server.loggedIn("deleteExpressCompany", request -> {
            for (JsonElement id : request.body.getAsJsonArray("ExpressCompanyIds")) {
                addCompany(request.account, id.getAsInt());
            }
            return result(true, "添加成功");
        });
        server.loggedIn("postExpressOrder", request -> {
            addCompany(request.account, Integer.parseInt(request.require("ExpressCompanyId")));
            return result(true, "添加成功");
        });
        // removes the chosen companies (Data: [{ExpressCompanyId}]) from the station
        server.loggedIn("checkExpressCode", request -> {
            for (JsonElement id : request.body.getAsJsonArray("Data")) {
                request.account.companies.remove(company(request.account,
                        id.getAsJsonObject().get("ExpressCompanyId").getAsString()));
            }
            return result(true, "删除成功");
        });
        server.loggedIn("saveExpressRecord", request -> {
            boolean open = "1".equals(request.require("IsOpen"));
            company(request.account, request.require("ExpressCompanyId")).SendIsOpen = open;
            advance(request.account);
            return result(true, open ? "已开启派件" : "已关闭派件");
        });
        // 报备: an ordinary company needs no more than the request; a special one takes the station's account there
        server.loggedIn("updateExpressInfo", request -> {
            Company company = company(request.account, request.require("ExpressId"));
            if (company.ExpressName.contains(SPECIAL)) {
                return result(false, "请填写报备信息");
            }
            company.IsPreparation = true;
            return result(true, "报备成功");
        });
        server.loggedIn("submitPreparation", request -> {
            Company company = company(request.account, request.require("ExpressId"));
            company.ExpressOrgCode = request.require("ExpressOrgCode");
            if (company.ExpressName.contains(SPECIAL)) {
                company.Pin = request.require("Pin");
                company.PinKey = request.require("PinKey");
            }
            company.IsPreparation = true;
            return result(true, "报备成功");
        });
        server.loggedIn("getPreparation", request -> {
            Company company = company(request.account, request.require("ExpressCompanyId"));
            return map("ExpressOrgCode", company.ExpressOrgCode, "Pin", company.Pin, "PinKey", company.PinKey);
        });

        // 通知模板
        server.loggedIn("fetchTags", request -> {
            List<Object> tags = new ArrayList<>();
            for (String[] tag : TAGS) {
                tags.add(map("Tag", tag[0], "Name", tag[1], "DefaultValue", tag[2]));
            }
            return tags;
        });
        server.loggedIn("fetchShortMessages", request -> {
            Account account = request.account;
            if (account.Step == 3) {
                account.Step = 4;
            }
            return templates(account);
        });
        // a new or changed template goes to review
        server.loggedIn("addMessageModel", request -> {
            List<Template> templates = templates(request.account);
            Template template = new Template();
            template.MsgTemplateId = templates.get(templates.size() - 1).MsgTemplateId + 1;
            template.Content = request.require("Content");
            template.MsgType = Integer.parseInt(request.require("MsgType"));
            template.BizType = Integer.parseInt(request.require("BizType"));
            templates.add(template);
            return result(true, "已提交审核");
        });
        server.loggedIn("updateMessageModel", request -> {
            Template template = ownTemplate(request);
            template.Content = request.require("Content");
            template.AppealStatus = 0;
            template.IsDefault = false;
            return result(true, "已提交审核");
        });
        server.loggedIn("sendTemplateMessage", request -> {
            templates(request.account).remove(ownTemplate(request));
            return result(true, "删除成功");
        });
        // makes a template that passed review the default of its type
        server.loggedIn("sendShortMessage", request -> {
            Template chosen = template(request);
            if (chosen.AppealStatus != 1) {
                return result(false, "该模板未审核通过，无法操作");
            }
            for (Template template : templates(request.account)) {
                if (template.MsgTemplateType == chosen.MsgTemplateType) {
                    template.IsDefault = template == chosen;
                }
            }
            return result(true, "已设为默认模板");
        });
        List<Object> voices = new ArrayList<>();
        for (int i = 0; i < VOICES.length; i++) {
            int seconds = (Integer) VOICES[i][1];
            store.files.put("voice/" + (i + 1) + ".wav", tone(seconds, 440 + 220 * i));
            voices.add(map("TemplateId", String.valueOf(i + 1), "TemplateName", VOICES[i][0],
                    "VoiceUrl", server.url() + "files/voice/" + (i + 1) + ".wav", "VoiceTime", seconds,
                    "MsgType", 2, "BizType", 1, "MsgTemplateType", 1, "AppealStatus", 1));
        }
        server.loggedIn("getVoiceModels", request -> voices);

        // 实名认证
        server.loggedIn("uploadPicture", request -> {
            request.require("RealName");
            return isIdNumber(request.require("IdCard")) ? result(true, "") : result(false, "身份证号码不正确");
        });
        // the three photos (file urls of the uploads) go to review with the name and number
        server.loggedIn("deletePicture", request -> {
            for (String photo : new String[]{"IDCardImg1", "IDCardImg2", "TakeCardImg"}) {
                String url = request.require(photo);
                if (!url.startsWith(server.url() + "files/") || !store.files.containsKey(url.substring(server.url().length() + 6))) {
                    return result(false, "证件照片未上传");
                }
            }
            Account account = request.account;
            account.RealName = request.require("RealName");
            account.IdCard = request.require("IdCard");
            account.AccountStatus = "3";
            account.Remark = "";
            account.Step = 0;
            return result(true, "已提交审核");
        });
        // 跳过认证
        server.loggedIn("savePicture", request -> {
            request.account.Step = 0;
            return result(true, "");
        });
    }

    /** The phone of a request whose CheckCode is the one texted to it. */
    private static String checkCode(Store store, StationServer.Request request) {
        String phone = request.require("Phone");
        checkCode(store, phone, request.require("CheckCode"));
        return phone;
    }

    /** Refuses a code that isn't the one last texted to the phone. */
    static void checkCode(Store store, String phone, String code) {
        if (!code.equals(store.smsCodes.get(phone))) {
            throw new StationServer.ApiError(1002, "验证码错误");
        }
    }

    /** Texts a new six-digit code to the phone. */
    static void textCode(Store store, String phone) {
        store.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    /** Puts the station in the region of these ids (township "0": none); false if they name no region. */
    static boolean place(Station station, String provinceId, String cityId, String areaId, String townshipId) {
        Region province = Region.withId(PROVINCES, provinceId);
        Region city = province == null ? null : Region.withId(province.children, cityId);
        Region area = city == null ? null : Region.withId(city.children, areaId);
        Region town = area == null ? null : Region.withId(area.children, townshipId);
        if (area == null || (town == null && !"0".equals(townshipId))) {
            return false;
        }
        station.ProvinceId = province.id;
        station.ProvinceName = province.name;
        station.CityId = city.id;
        station.CityName = city.name;
        station.AreaId = area.id;
        station.AreaName = area.name;
        station.TownshipId = town == null ? 0 : town.id;
        station.TownshipName = town == null ? "" : town.name;
        return true;
    }

    private static String password(StationServer.Request request, String phone) {
        String password = AccountApi.decodePassword(phone, request.require("Password"));
        if (password == null || password.length() < 6) {
            throw new StationServer.ApiError(1004, "密码格式不正确");
        }
        return password;
    }

    /** Onboarding moves on once the station holds what a step asks for. */
    private static void advance(Account account) {
        if (account.Step == 1 && account.station != null) {
            account.Step = 2;
        }
        if (account.Step == 2 && account.companies.stream().anyMatch(company -> company.SendIsOpen)) {
            account.Step = 3;
        }
    }

    private static void addCompany(Account account, int id) {
        if (id < 1 || id > COMPANIES.length) {
            throw new StationServer.ApiError(1006, "快递公司不存在");
        }
        if (account.companies.stream().noneMatch(company -> company.ExpressId == id)) {
            account.companies.add(new Company(id, COMPANIES[id - 1], id <= 4));
        }
    }

    private static Company company(Account account, String id) {
        for (Company company : account.companies) {
            if (String.valueOf(company.ExpressId).equals(id)) {
                return company;
            }
        }
        throw new StationServer.ApiError(1006, "站点未添加该快递公司");
    }

    private static List<Template> templates(Account account) {
        if (account.templates == null) {
            Template system = new Template();
            system.MsgTemplateId = 1;
            system.Content = "您的[Company]包裹已到[StationName]，请凭取件码[PickupCode]及时取件，电话[StationPhone]";
            system.IsSystem = true;
            system.IsDefault = true;
            system.AppealStatus = 1;
            account.templates = new ArrayList<>(Arrays.asList(system));
        }
        return account.templates;
    }

    private static Template template(StationServer.Request request) {
        for (Template template : templates(request.account)) {
            if (String.valueOf(template.MsgTemplateId).equals(request.require("MsgTemplateId"))) {
                return template;
            }
        }
        throw new StationServer.ApiError(1007, "模板不存在");
    }

    /** A template of the station's own; the system ones can't be changed. */
    private static Template ownTemplate(StationServer.Request request) {
        Template template = template(request);
        if (template.IsSystem) {
            throw new StationServer.ApiError(1008, "系统模板不能修改");
        }
        return template;
    }

    private static Region area(String id) {
        for (Region province : PROVINCES) {
            for (Region city : province.children) {
                Region area = Region.withId(city.children, id);
                if (area != null) {
                    return area;
                }
            }
        }
        throw new StationServer.ApiError(1005, "地区不存在");
    }

    /** An 18-digit resident ID number with its check character (GB 11643), or an old 15-digit one. */
    static boolean isIdNumber(String number) {
        if (number.matches("\\d{15}")) {
            return true;
        }
        if (!number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    /** A tone as a WAV file (8 kHz, 8-bit, mono): the recording that a voice template plays. */
    private static byte[] tone(int seconds, int hertz) {
        int samples = 8000 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / 8000)));
        }
        return wav.array();
    }

    /** The app's ResponseBooleanBean. */
    static Map<String, Object> result(boolean done, String message) {
        return map("ExcuteResult", done, "ExcuteMsg", message);
    }

    /** A JSON object of name, value pairs. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A region and the regions in it. */
    private static class Region {
        final int id;
        final String name;
        final List<Region> children;

        Region(int id, String name, Region... children) {
            this.id = id;
            this.name = name;
            this.children = Arrays.asList(children);
        }

        static Region withId(List<Region> regions, String id) {
            for (Region region : regions) {
                if (String.valueOf(region.id).equals(id)) {
                    return region;
                }
            }
            return null;
        }

        static Region named(List<Region> regions, String name) {
            for (Region region : regions) {
                if (region.name.equals(name)) {
                    return region;
                }
            }
            return null;
        }
    }
}
