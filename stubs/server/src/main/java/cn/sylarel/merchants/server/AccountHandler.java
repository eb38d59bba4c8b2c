/*
 * Replacement of the app's backend (stand-in, stubs/server): the account module. SMS codes
 * (kept in State, never sent anywhere), registration, password / SMS / WeChat / one-click login
 * issuing the session token in meta.mat, password and phone changes, profile, settings, account
 * closing and system messages. WeChat and carrier sign-in can't be had: a WeChat code stands for
 * one WeChat identity, and one-click tokens are those a test registers (addCarrierToken).
 */
package cn.sylarel.merchants.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountHandler implements Handler {
    /** SMS purposes (the app's "type"): forget password, bind WeChat, register, login, change phone. */
    static final String SMS_FORGET = "0";
    static final String SMS_REGISTER = "2";

    /** WeChat identities waiting for a phone: unionidUUID handed to the app -> WeChat union id. */
    private final Map<String, String> pendingWechat = new HashMap<>();
    /** One-click login tokens the carrier would have issued: token -> mobile. */
    public final Map<String, String> carrierTokens = new HashMap<>();
    /** Message categories of the message centre: the app's numeric type, category key, name. */
    static final String[][] MSG_CATEGORIES = {{"1", "system", "系统通知"}, {"2", "trade", "交易消息"},
            {"3", "buyernews", "买家通知"}, {"4", "market", "市场公告"}, {"5", "todo", "待办事项"}};

    /** Platform services a supplier can buy: comboId -> {title, desc, promFee}. */
    public final Map<String, Map<String, Object>> serviceCombos = new LinkedHashMap<>();

    {
        serviceCombos.put("1", Json.obj("title", "商家认证 1年", "desc", "认证标识，提升买家信任", "promFee", "99.00"));
        serviceCombos.put("2", Json.obj("title", "置顶推广 7天", "desc", "商品在搜索结果中置顶展示", "promFee", "30.00"));
    }

    /** Failed account closings by record id: {recordId, reasonList, rejectReason}. */
    private final Map<String, Map<String, Object>> closeFailures = new HashMap<>();
    /** How many questions an auto-reply may hold. */
    static final int AUTO_REPLY_SIZE = 5;

    /** Chat auto-reply set-up per user: {content, isEnableAutoReply, ids, list:[{id, problem, reply}]}. */
    public final Map<Long, Map<String, Object>> autoReplies = new HashMap<>();

    @Override
    public void register(Dispatcher d) {
        d.on("mtop.im.app.autoreply.global.data", this::autoReplyData);
        d.on("mtop.im.app.autoreply.save", this::autoReplySave);
        d.on("mtop.im.app.autoreply.add", c -> autoReplyEdit(c, false));
        d.on("mtop.im.app.autoreply.modify", c -> autoReplyEdit(c, true));
        d.on("mtop.im.app.autoreply.delete", this::autoReplyDelete);
        d.on("mtop.app.getVerificationCode", this::sendCode);
        d.on("mtop.app.checkVerificationCode", this::checkCode);
        d.on("mtop.user.register", this::registerUser);
        d.on("mtop.user.login", this::passwordLogin);
        d.on("mtop.user.fastLogin", this::smsLogin);
        d.on("mtop.user.wechatLogin", this::wechatLogin);
        d.on("mtop.user.wechatBindMobile", this::wechatBindMobile);
        d.on("mtop.user.oneClickLogin", this::oneClickLogin);
        d.on("mtop.user.logout", c -> {
            c.endSession();
            return null;
        });
        d.on("mtop.user.resetPassword", this::resetPassword);
        d.on("mtop.user.setPassword", this::setPassword);
        d.on("mtop.user.updatePwd", this::updatePassword);
        d.on("mtop.user.getVeriCodeByUpdatePhone", this::sendCodeToOwnPhone);
        d.on("mtop.app.logout.getVeriCodeByLogoutUserOrShop", this::sendCodeToOwnPhone);
        d.on("mtop.user.checkVeriCodeByUpdatePhone", this::checkOwnPhoneCode);
        d.on("mtop.user.updateUserPhone", this::updatePhone);
        d.on("mtop.user.getBuyerInfo", this::buyerInfo);
        d.on("mtop.user.getSellerInfo", this::sellerInfo);
        d.on("mtop.user.getUserBaseInfo", this::sellerInfo);
        d.on("mtop.user.updateHeadIcon", c -> {
            c.requireUser().headIcon = c.need("headIconNewUrl");
            return null;
        });
        d.on("mtop.user.updateNickname", this::updateNickname);
        d.on("mtop.user.updateSex", this::updateSex);
        d.on("mtop.user.addUserInviteCode", this::inviteCode);
        d.on("mtop.user.appBindWechat", this::bindWechat);
        d.on("mtop.user.appUnbindWechat", c -> {
            User user = c.requireUser();
            if (user.wechatUnionId == null) {
                throw new ApiError("wechat_not_bind", "未绑定微信");
            }
            user.wechatUnionId = null;
            return null;
        });
        d.on("mtop.app.updateAppInfoSetting", c -> settings(c, c.requireUser().appSettings));
        d.on("mtop.app.queryAppInfoSetting", this::appInfoSetting);
        d.on("mtop.app.updateSoundSetting", c -> {
            // The three reminder switches; the phone notice is updateNotifySetting's.
            Map<String, Object> sound = c.requireUser().soundSettings;
            for (String key : new String[] {"enableSubject", "enableFan", "enableVisitor"}) {
                if (c.has(key)) {
                    sound.put(key, c.num(key, 1));
                }
            }
            return null;
        });
        d.on("mtop.app.updateNotifySetting", c -> {
            // Switching the call notification off sends an empty window; the last one is kept.
            Map<String, Object> sound = c.requireUser().soundSettings;
            Object window = sound.get("notifyTime");
            settings(c, sound);
            if (c.str("notifyTime", "").isEmpty()) {
                sound.put("notifyTime", window);
            }
            return null;
        });
        d.on("mtop.app.logout.logoutUser", this::closeAccount);
        d.on("mtop.user.getDuibaAutoLoginUrl", c -> Json.obj("duibaUrl",
                c.state().baseUrl() + "h5/pointsMall?uid=" + c.requireUser().id));
        d.on("mtop.user.getServiceMgrUrl", c -> Json.obj("serviceUrl",
                c.state().baseUrl() + "h5/myOrderedService?uid=" + c.requireUser().id));
        d.on("mtop.user.getMarketQualiInfo", c -> Json.obj("url",
                c.state().baseUrl() + "h5/marketQualification?uid=" + c.requireUser().id));
        d.on("mtop.buy.querySsInfo", c -> {
            c.requireUser();
            Map<String, Object> combo = serviceCombos.get(c.need("comboId"));
            if (combo == null) {
                throw ApiError.notFound("服务不存在");
            }
            // the service's view: the credit pay screen reads it as ssView, with its combo id
            Map<String, Object> view = new LinkedHashMap<>(combo);
            view.put("comboId", c.str("comboId"));
            return Json.obj("authOrder", new LinkedHashMap<>(combo), "ssView", view, "payJumpUrl", "");
        });
        d.on("mtop.im.getSupportIMAccid", c -> Json.obj("accid", c.state().serviceUser().accid(), "shopId", ""));
        d.on("mtop.app.wechat.wechatInfo", this::wechatNotice);
        d.on("mtop.app.wechat.sendOneTimeMsg", this::wechatSubscribe);
        d.on("mtop.mc.getAbbrMsgList", this::messageCategories);
        d.on("mtop.mc.getMsgList", this::messages);
        d.on("mtop.mc.markMsgRead", this::markRead);
        d.on("mtop.app.logout.viewLogoutShopFailure", this::closeFailure);
        d.on("mtop.cat.countryCodes", c -> countryCodes());
    }

    /** Registers a token the carrier's one-click sign-in would give for this mobile. */
    public void addCarrierToken(String token, String mobile) {
        carrierTokens.put(token, mobile);
    }

    // ---- SMS codes --------------------------------------------------------------------------

    private static String phone(Call c) {
        String phone = c.has("phone") ? c.str("phone") : c.has("mobile") ? c.str("mobile") : c.str("newPhone");
        if (phone == null || phone.trim().isEmpty()) {
            throw ApiError.invalid("请输入手机号");
        }
        phone = phone.replace(" ", "").trim();
        String country = c.str("countryCode", "86").replace("+", "");
        boolean ok = "86".equals(country) || country.isEmpty() ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!ok) {
            throw new ApiError("phone_format_error", "手机号格式不正确");
        }
        return phone;
    }

    private static String code(Call c) {
        String code = c.has("verificationCode") ? c.str("verificationCode") : c.str("code");
        if (code == null || code.trim().isEmpty()) {
            throw ApiError.invalid("请输入验证码");
        }
        return code.trim();
    }

    private static void verify(Call c, String phone, String code, boolean consume) {
        if (!c.state().checkSms(phone, code, consume)) {
            throw new ApiError("verification_code_error", "验证码错误或已失效");
        }
    }

    private Object sendCode(Call c) {
        String phone = phone(c);
        String type = c.str("type", "");
        User existing = c.state().userByMobile(phone);
        if (SMS_REGISTER.equals(type) && existing != null) {
            throw new ApiError("user_exist", "该手机号已注册");
        }
        if (SMS_FORGET.equals(type) && existing == null) {
            throw new ApiError("user_not_exist", "该手机号未注册");
        }
        c.state().sendSms(type, phone);
        return null;
    }

    private Object checkCode(Call c) {
        verify(c, phone(c), code(c), false);
        return null;
    }

    private Object sendCodeToOwnPhone(Call c) {
        User user = c.requireUser();
        String phone = c.has("phone") ? phone(c) : user.mobile;
        if (!phone.equals(user.mobile)) {
            throw new ApiError("phone_not_match", "手机号与当前账号不一致");
        }
        c.state().sendSms(c.str("type", ""), phone);
        return null;
    }

    private Object checkOwnPhoneCode(Call c) {
        User user = c.requireUser();
        verify(c, user.mobile, code(c), false);
        return null;
    }

    // ---- registration and login -------------------------------------------------------------

    private static String password(Call c, String... keys) {
        for (String key : keys) {
            if (c.has(key)) {
                String pwd = c.str(key);
                if (pwd.length() < 6 || pwd.length() > 20) {
                    throw new ApiError("password_format_error", "密码长度为6-20位");
                }
                return pwd;
            }
        }
        throw ApiError.invalid("请输入密码");
    }

    private Object registerUser(Call c) {
        String phone = phone(c);
        String pwd = password(c, "password", "pwd");
        if (c.state().userByMobile(phone) != null) {
            throw new ApiError("user_exist", "该手机号已注册");
        }
        verify(c, phone, code(c), true);
        User user = c.state().addUser(phone);
        user.passwordHash = State.sha256(pwd);
        user.countryCode = c.str("countryCode", "86");
        user.roleType = c.str("roleType", User.ROLE_BUYER);
        if (c.has("invitationCode")) {
            user.inviteCode = c.str("invitationCode");
        }
        return null;
    }

    private static Map<String, Object> loginAnswer(boolean needBind, String unionidUUID, boolean isNew) {
        return Json.obj("isNeedBindPhone", needBind, "unionidUUID", unionidUUID, "isNewUser", isNew);
    }

    private static void startSession(Call c, User user) {
        if (c.has("roleType")) {
            user.roleType = c.str("roleType");
        }
        if (c.has("clientId")) {
            user.device.put("clientId", c.str("clientId"));
        }
        if (Boolean.TRUE.equals(c.state().guestPrivacy.get(c.did()))) {
            user.privacyAgreed = true;
        }
        c.issueSession(user);
    }

    private Object passwordLogin(Call c) {
        String mobile = c.need("mobile").replace(" ", "");
        String pwd = c.need("pwd");
        User user = c.state().userByMobile(mobile);
        if (user == null) {
            throw new ApiError("user_not_exist", "该账号未注册");
        }
        if (!user.hasPassword()) {
            throw new ApiError("password_not_set", "该账号未设置密码，请使用验证码登录");
        }
        if (!user.passwordHash.equals(State.sha256(pwd))) {
            throw new ApiError("password_error", "账号或密码错误");
        }
        startSession(c, user);
        return loginAnswer(false, null, false);
    }

    private Object smsLogin(Call c) {
        String phone = phone(c);
        verify(c, phone, code(c), true);
        User user = c.state().userByMobile(phone);
        boolean isNew = user == null;
        if (isNew) {
            user = c.state().addUser(phone);
            user.countryCode = c.str("countryCode", "86");
        }
        startSession(c, user);
        return loginAnswer(false, null, isNew);
    }

    /** The WeChat identity behind an auth code (the WeChat servers can't be reached). */
    private static String unionIdOf(String code) {
        // WeChat issues a fresh single-use code on each authorization, and one person's union id
        // stays the same across those codes. Here the identity is hashed from the code itself, so
        // two different codes give two different WeChat users. A test signs in again as the same
        // WeChat user only by sending the same code again.
        return "wx" + State.sha256("wechat:" + code).substring(0, 24);
    }

    private User userByUnionId(State state, String unionId) {
        for (User user : state.users.values()) {
            if (!user.closed && unionId.equals(user.wechatUnionId)) {
                return user;
            }
        }
        return null;
    }

    private Object wechatLogin(Call c) {
        String unionId = unionIdOf(c.need("CODE"));
        User user = userByUnionId(c.state(), unionId);
        if (user != null) {
            startSession(c, user);
            return loginAnswer(false, null, false);
        }
        String uuid = c.state().token();
        pendingWechat.put(uuid, unionId);
        return loginAnswer(true, uuid, false);
    }

    private Object wechatBindMobile(Call c) {
        String uuid = c.has("unionidUUID") ? c.str("unionidUUID") : c.str("openid");
        String unionId = uuid == null ? null : pendingWechat.get(uuid);
        if (unionId == null) {
            throw new ApiError("wechat_auth_expired", "微信授权已失效，请重新登录");
        }
        String phone;
        if (c.has("token")) {
            phone = carrierTokens.get(c.str("token"));
            if (phone == null) {
                throw new ApiError("one_click_login_failed", "一键登录失败，请使用验证码登录");
            }
        } else {
            phone = phone(c);
            verify(c, phone, code(c), true);
        }
        User user = c.state().userByMobile(phone);
        boolean isNew = user == null;
        if (isNew) {
            user = c.state().addUser(phone);
        } else if (user.wechatUnionId != null && !user.wechatUnionId.equals(unionId)) {
            throw new ApiError("wechat_already_bind", "该手机号已绑定其他微信");
        }
        user.wechatUnionId = unionId;
        pendingWechat.remove(uuid);
        startSession(c, user);
        return loginAnswer(false, null, isNew);
    }

    private Object oneClickLogin(Call c) {
        String phone = carrierTokens.get(c.need("token"));
        if (phone == null) {
            throw new ApiError("one_click_login_failed", "一键登录失败，请使用验证码登录");
        }
        User user = c.state().userByMobile(phone);
        boolean isNew = user == null;
        if (isNew) {
            user = c.state().addUser(phone);
        }
        startSession(c, user);
        return loginAnswer(false, null, isNew);
    }

    // ---- passwords and phone ----------------------------------------------------------------

    private Object resetPassword(Call c) {
        String phone = phone(c);
        String pwd = password(c, "newPassword", "password");
        User user = c.state().userByMobile(phone);
        if (user == null) {
            throw new ApiError("user_not_exist", "该手机号未注册");
        }
        verify(c, phone, code(c), true);
        user.passwordHash = State.sha256(pwd);
        c.state().dropSessionsOf(user);
        return null;
    }

    private Object setPassword(Call c) {
        User user = c.requireUser();
        if (user.hasPassword()) {
            throw new ApiError("password_exist", "已设置过密码");
        }
        user.passwordHash = State.sha256(password(c, "newPassword", "password"));
        return null;
    }

    private Object updatePassword(Call c) {
        User user = c.requireUser();
        String pwd = password(c, "newPassword", "password");
        verify(c, user.mobile, code(c), true);
        user.passwordHash = State.sha256(pwd);
        return null;
    }

    private Object updatePhone(Call c) {
        User user = c.requireUser();
        String phone = phone(c);
        User other = c.state().userByMobile(phone);
        if (other != null && other != user) {
            throw new ApiError("user_exist", "该手机号已被其他账号使用");
        }
        verify(c, phone, code(c), true);
        user.mobile = phone;
        user.countryCode = c.str("countryCode", user.countryCode);
        return null;
    }

    // ---- profile and settings ---------------------------------------------------------------

    private Object buyerInfo(Call c) {
        User user = c.requireUser();
        State state = c.state();
        int waitPay = 0, waitTran = 0, waitReceive = 0, waitEval = 0;
        for (Map<String, Object> order : state.orders.values()) {
            if (Json.num(order, "buyerId", -1) == user.id) {
                String status = Json.str(order, "status");
                waitPay += OrderHandler.WAIT_PAY.equals(status) ? 1 : 0;
                waitTran += OrderHandler.WAIT_SEND.equals(status) ? 1 : 0;
                waitReceive += OrderHandler.WAIT_RECEIVE.equals(status) ? 1 : 0;
                waitEval += OrderHandler.FINISHED.equals(status) && !Boolean.TRUE.equals(order.get("buyerEvaluated")) ? 1 : 0;
            }
        }
        Map<String, Object> like = Json.obj("favorProdCount", state.listOf(state.favoriteProducts, user).size(),
                "favorShopCount", state.listOf(state.followedShops, user).size(), "inquiriesCount", 0,
                "viewProdCount", state.listOf(state.footprints, user).size(), "subjectCount", 0);
        Map<String, Object> order = Json.obj("waitConfirmCount", 0, "waitPayCount", waitPay,
                "waitTranCount", waitTran, "waitReceiveCount", waitReceive, "waitEvalCount", waitEval);
        return Json.obj("nickname", user.nickname, "headIcon", user.headIcon, "describe", "",
                "percent", user.hasPassword() ? 100 : 80, "countryCode", user.countryCode, "phone", user.mobile,
                "nickPhone", user.maskedMobile(), "isSignApple", 0, "repetitionCommitLogout", false,
                "authStatus", "0", "qq", user.qq, "bindWechat", user.wechatUnionId != null,
                "needSetPwd", !user.hasPassword(), "score", String.valueOf(user.score),
                "scoreUrl", state.baseUrl() + "h5/pointsMall?uid=" + user.id, "like", like, "order", order,
                "myService", myServices(user), "buyerBadges", new ArrayList<>(), "sellChannelTag", user.appSettings.containsKey("sellChannel") ? 1 : 0,
                "email", user.email, "customerEmail", "");
    }

    /** The buyer's service entries on the Me tab, by the keys the app acts on (name) with the word it shows (desc). */
    static final String[][] BUYER_SERVICES = {{"c_attestation", "实名认证"}, {"c_Integralmall", "积分商城"},
            {"c_coupon", "我的优惠券"}, {"c_servicetel", "电话客服"}, {"c_serviceQQ", "QQ客服"},
            {"c_serviceWeChat", "微信客服"}, {"aftersale", "售后电话"}};

    private static List<Map<String, Object>> myServices(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] service : BUYER_SERVICES) {
            list.add(Json.obj("type", 1, "name", service[0], "desc", service[1], "icon", "",
                    "url", "c_coupon".equals(service[0]) ? "sylarel://myCoupon" : "", "sideMarkType", 0, "sideMarkValue", ""));
        }
        return list;
    }

    private Object sellerInfo(Call c) {
        User user = c.requireUser();
        return Json.obj("qq", user.qq, "phone", user.mobile, "bindWechat", user.wechatUnionId != null,
                "nickname", user.nickname, "authStatus", false, "headIcon", user.headIcon,
                "needSetPwd", !user.hasPassword(), "countryCode", user.countryCode, "sex", user.sex,
                "nickPhone", user.maskedMobile(), "repetitionCommitLogout", false,
                "score", String.valueOf(user.score), "scoreUrl", c.state().baseUrl() + "h5/pointsMall?uid=" + user.id,
                "id", user.id, "mobile", user.mobile);
    }

    private Object updateNickname(Call c) {
        User user = c.requireUser();
        String name = c.has("newNickname") ? c.str("newNickname").trim() : c.need("nickname");
        if (name.isEmpty() || name.length() > 20) {
            throw ApiError.invalid("昵称长度为1-20个字");
        }
        user.nickname = name;
        return null;
    }

    private Object updateSex(Call c) {
        String sex = c.need("sex");
        if (!"0".equals(sex) && !"1".equals(sex)) {
            throw ApiError.invalid("性别不正确");
        }
        c.requireUser().sex = sex;
        return null;
    }

    private Object inviteCode(Call c) {
        User user = c.requireUser();
        String code = c.need("inviteCode");
        if (user.inviteCode != null) {
            throw new ApiError("invite_code_exist", "已填写过邀请码");
        }
        user.inviteCode = code;
        return null;
    }

    private Object bindWechat(Call c) {
        User user = c.requireUser();
        String unionId = unionIdOf(c.has("code") ? c.str("code") : c.need("CODE"));
        User other = userByUnionId(c.state(), unionId);
        if (other != null && other != user) {
            throw new ApiError("wechat_already_bind", "该微信已绑定其他账号");
        }
        user.wechatUnionId = unionId;
        return null;
    }

    private static Object settings(Call c, Map<String, Object> into) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : c.data().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                com.google.gson.JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                into.put(e.getKey(), p.isNumber() ? (Object) (long) p.getAsDouble() : p.getAsString());
            }
        }
        return null;
    }

    private Object appInfoSetting(Call c) {
        Map<String, Object> s = c.requireUser().appSettings;
        return Json.obj("enableMi", (int) Json.num(s, "enableMI", 1), "enableYcb", (int) Json.num(s, "enableYcbi", 1));
    }

    private Object closeFailure(Call c) {
        Map<String, Object> record = closeFailures.get(c.need("recordId"));
        if (record == null) {
            throw ApiError.notFound("注销记录不存在");
        }
        return record;
    }

    private Object closeAccount(Call c) {
        User user = c.requireUser();
        verify(c, user.mobile, code(c), true);
        List<String> reasons = new ArrayList<>();
        for (Map<String, Object> order : c.state().orders.values()) {
            String status = Json.str(order, "status");
            boolean open = OrderHandler.WAIT_SEND.equals(status) || OrderHandler.WAIT_RECEIVE.equals(status);
            if (open && (Json.num(order, "buyerId", -1) == user.id
                    || String.valueOf(c.state().shopOfUser.get(user.id)).equals(Json.str(order, "shopId")))) {
                reasons.add("订单 " + Json.str(order, "orderNo") + " 尚未完成");
            }
        }
        if (!reasons.isEmpty()) {
            String recordId = String.valueOf(c.state().nextId());
            closeFailures.put(recordId, Json.obj("recordId", recordId, "reasonList", reasons, "rejectReason", ""));
            return Json.obj("result", 1, "failureReason", reasons, "recordId", recordId);
        }
        user.closed = true;
        c.state().dropSessionsOf(user);
        c.endSession();
        return Json.obj("result", 0, "failureReason", reasons);
    }

    // ---- WeChat notices ---------------------------------------------------------------------

    private Object wechatNotice(Call c) {
        User user = c.requireUser();
        String reserved = c.state().token();
        user.appSettings.put("wechatReserved", reserved);
        return Json.obj("isBind", user.wechatUnionId != null, "scene", "1000", "templateId", "order_notice",
                "reserved", reserved);
    }

    private Object wechatSubscribe(Call c) {
        User user = c.requireUser();
        if (user.wechatUnionId == null) {
            throw new ApiError("wechat_not_bind", "请先绑定微信");
        }
        if (!c.need("reserved").equals(user.appSettings.get("wechatReserved"))) {
            throw ApiError.invalid("订阅已失效，请重试");
        }
        user.appSettings.put("wechatNotice", c.str("openId", user.wechatUnionId));
        return null;
    }

    // ---- system messages --------------------------------------------------------------------

    private List<Map<String, Object>> messagesOf(Call c, User user, String category) {
        String receiverType = c.str("receiverType", "0");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : c.state().messages) {
            if (Json.num(msg, "userId", -1) == user.id
                    && ("0".equals(receiverType) || receiverType.equals(Json.str(msg, "receiverType")))
                    && (category == null || category.equals(Json.str(msg, "category")))) {
                out.add(msg);
            }
        }
        out.sort((a, b) -> Long.compare(Json.num(b, "time", 0), Json.num(a, "time", 0)));
        return out;
    }

    private Object messageCategories(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] category : MSG_CATEGORIES) {
            List<Map<String, Object>> msgs = messagesOf(c, user, category[1]);
            int unread = 0;
            for (Map<String, Object> msg : msgs) {
                unread += Boolean.TRUE.equals(msg.get("read")) ? 0 : 1;
            }
            Map<String, Object> last = msgs.isEmpty() ? null : msgs.get(0);
            list.add(Json.obj("type", Integer.parseInt(category[0]), "typeName", category[2],
                    "typeIcon", c.state().baseUrl() + "h5/icon-" + category[1], "num", unread,
                    "numStr", unread > 99 ? "99+" : String.valueOf(unread),
                    "subMsg", Json.obj("title", last == null ? "" : Json.str(last, "title"),
                            "abbr", last == null ? "暂无消息" : Json.str(last, "content"),
                            "date", last == null ? "" : new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(Json.num(last, "time", 0))))));
        }
        return Json.obj("grid", new ArrayList<>(), "list", list);
    }

    private Object messages(Call c) {
        User user = c.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Map<String, Object> msg : messagesOf(c, user, categoryOf(c.str("type")))) {
            Map<String, Object> item = new LinkedHashMap<>(msg);
            item.put("date", ymd.format(new java.util.Date(Json.num(msg, "time", 0))));
            item.put("dateYmd", item.get("date"));
            item.put("abbr", msg.get("content"));
            item.put("url", c.state().baseUrl() + "h5/message?id=" + msg.get("id"));
            out.add(item);
        }
        return c.page(out);
    }

    private Object markRead(Call c) {
        User user = c.requireUser();
        for (Map<String, Object> msg : messagesOf(c, user, categoryOf(c.str("type")))) {
            msg.put("read", true);
        }
        return null;
    }

    // ---- chat auto replies ------------------------------------------------------------------

    private Map<String, Object> autoReply(User user) {
        return autoReplies.computeIfAbsent(user.id, k -> Json.obj("content", "您好，我现在不在，稍后回复您。",
                "isEnableAutoReply", 0, "ids", new ArrayList<String>(), "list", new ArrayList<Map<String, Object>>()));
    }

    @SuppressWarnings("unchecked")
    private Object autoReplyData(Call c) {
        Map<String, Object> setup = autoReply(c.requireUser());
        List<String> chosen = (List<String>) setup.get("ids");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> qa : (List<Map<String, Object>>) setup.get("list")) {
            Map<String, Object> item = new LinkedHashMap<>(qa);
            item.put("status", chosen.contains(Json.str(qa, "id")) ? 1 : 0);
            list.add(item);
        }
        return Json.obj("listVO", Json.obj("content", setup.get("content"), "isEnableAutoReply", setup.get("isEnableAutoReply"),
                "size", AUTO_REPLY_SIZE, "list", list));
    }

    @SuppressWarnings("unchecked")
    private Object autoReplySave(Call c) {
        Map<String, Object> setup = autoReply(c.requireUser());
        List<String> ids = c.strings("ids");
        for (String id : ids) {
            boolean known = false;
            for (Map<String, Object> qa : (List<Map<String, Object>>) setup.get("list")) {
                known |= Json.str(qa, "id").equals(id);
            }
            if (!known) {
                throw ApiError.notFound("问题不存在");
            }
        }
        setup.put("ids", ids);
        setup.put("content", c.str("content", ""));
        setup.put("isEnableAutoReply", c.integer("isEnableAutoReply", 0));
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object autoReplyEdit(Call c, boolean modify) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) autoReply(c.requireUser()).get("list");
        Map<String, Object> qa;
        if (modify) {
            qa = null;
            for (Map<String, Object> item : list) {
                qa = Json.str(item, "id").equals(c.need("id")) ? item : qa;
            }
            if (qa == null) {
                throw ApiError.notFound("问题不存在");
            }
        } else {
            if (list.size() >= AUTO_REPLY_SIZE) {
                throw new ApiError("auto_reply_full", "最多添加" + AUTO_REPLY_SIZE + "个问题");
            }
            qa = Json.obj("id", String.valueOf(c.state().nextId()));
        }
        String problem = c.need("problem");
        String reply = c.need("reply");
        if (!modify) {
            list.add(qa);
        }
        qa.put("problem", problem);
        qa.put("reply", reply);
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object autoReplyDelete(Call c) {
        Map<String, Object> setup = autoReply(c.requireUser());
        String id = c.need("id");
        boolean removed = ((List<Map<String, Object>>) setup.get("list")).removeIf(qa -> Json.str(qa, "id").equals(id));
        if (!removed) {
            throw ApiError.notFound("问题不存在");
        }
        ((List<String>) setup.get("ids")).remove(id);
        return null;
    }

    private static String categoryOf(String type) {
        if (type == null || type.isEmpty()) {
            return null;
        }
        for (String[] category : MSG_CATEGORIES) {
            if (category[0].equals(type)) {
                return category[1];
            }
        }
        return type;
    }

    // ---- chat, WeChat, country codes --------------------------------------------------------

    private static Object countryCodes() {
        String[][] rows = {{"中国", "+86", "Z"}, {"中国香港", "+852", "Z"}, {"中国澳门", "+853", "Z"},
                {"中国台湾", "+886", "Z"}, {"美国", "+1", "M"}, {"日本", "+81", "R"}, {"韩国", "+82", "H"},
                {"英国", "+44", "Y"}, {"阿联酋", "+971", "A"}, {"俄罗斯", "+7", "E"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : rows) {
            list.add(Json.obj("name", row[0], "code", row[1], "alpha", row[2]));
        }
        return list;
    }
}
