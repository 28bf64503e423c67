/*
 * Part of the backend stand-in (see BackendServer): accounts and what belongs to a person. /Token,
 * register, passwords, profile, addresses, friends, notifications, sign-in, wallet, drug box, bank
 * cards and the other per-person records.
 */
package backend;

import static backend.Store.OK;
import static backend.Store.ajax;
import static backend.Store.array;
import static backend.Store.base;
import static backend.Store.page;

import backend.BackendServer.Call;
import backend.BackendServer.Json;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Registers the account handlers on the server: each is a lambda from a Call to a reply, and all
 * of them read and change the shared in-memory Store, whose tables hold Gson JsonObject rows that
 * are edited in place. A handler answers the Store's OK, a bare error string, an ajax or base
 * envelope, a Reply with an HTTP status, or plain data. The caller comes from c.me() and c.myId();
 * c.person is null-checked where a route allows no login. The private helpers at the bottom build
 * views, update rows while keeping identity fields, mark one flagged row per person, and pair each
 * wallet change with a transaction record. SMS codes, tokens and uploaded files live in the
 * Store's maps, so the call that stores a code must come before the call that checks it.
 */
final class AccountRoutes {
    /** Wallet account types: KangGuo points and red-packet money. */
    static final int KANGGUO = 9;
    static final int RED_PACKET = 10;
    /** The KangGuo that the birthday gift gives. */
    static final int BIRTHDAY_KANGGUO = 10;
    /**
     * One generator for every six-digit code made here: nextInt(1000000) gives 0 to 999999, and
     * %06d pads it, so 4217 becomes 004217.
     */
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    /**
     * Called with the server. Every route shares the same Store s, so a value one call sets (an
     * SMS code, the ResetAllowed flag, a wallet row) is what a later call checks.
     */
    static void register(BackendServer server) {
        Store s = server.store;

        // ---- log in, register, passwords ----
        server.on("Token", c -> token(s, c));
        server.on("MobilePerson/SendCheckCode", c -> {
            String mobile = c.str("mobile");
            // Only an 11-digit number starting with 1 gets a code.
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return "手机号码格式不正确";
            }
            // A new code for the same mobile replaces the old one, so only the latest code passes
            // checkCode.
            s.smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return OK;
        });
        server.on("MobilePerson/Register", c -> {
            String mobile = c.str("Mobile");
            // The code must equal the one last stored for this mobile. A null mobile also fails
            // inside checkCode.
            String error = checkCode(s, c, mobile);
            if (error != null) {
                return error;
            }
            if (s.personByMobile(mobile) != null) {
                return "该手机号已注册";
            }
            String password = c.str("PassWord");
            // A missing or empty password, or a second entry that differs, is refused before any
            // row is written.
            if (password == null || password.isEmpty() || !password.equals(c.str("PassWord2"))) {
                return "两次输入的密码不一致";
            }
            // A new person starts unverified (CardAuditStatus 0) and inactive, with the new-person
            // red packet (5.0) not yet taken (IsRedPacket 0). NickName falls back to the mobile.
            JsonObject person = Json.of("Mobile", mobile, "PassWord", password, "NickName", c.str("NickName") == null ? mobile : c.str("NickName"),
                    "ReferralCode", c.str("ReferralCode"), "OrgID", c.lng("OrgID"), "HeadUrl", "upload/head/" + mobile + ".png",
                    "CardAuditStatus", 0, "IsRedPacket", 0, "RedPacketID", 1, "RedPacketName", "新人红包", "RedPacketMoney", 5.0,
                    "IsShowLuckyBag", 0, "IsHaveLuckyBag", 0, "IsActive", 0);
            // insert gives the row its PersonID. Each Coupon template is then deep-copied into
            // PersonCoupon as unused, so the templates stay unchanged and the person holds one
            // copy of each coupon present at registration.
            long id = Json.lng(s.insert("MobilePerson", "PersonID", person), "PersonID");
            for (JsonObject coupon : s.table("Coupon")) {
                s.insert("PersonCoupon", "PersonCouponID", Json.merge(coupon.deepCopy(), Json.of("PersonID", id, "MobilePersonID", id,
                        "Status", 1, "StatusStr", "未使用", "IsOverdue", 0)));
            }
            return OK;
        });
        server.on("MobilePerson/FindPasswordValidate", c -> {
            String error = checkCode(s, c, c.str("Mobile"));
            JsonObject person = s.personByMobile(c.str("Mobile"));
            // ResetAllowed is set only when the code matches and the mobile is registered. When
            // both checks fail, the code error is the one answered.
            if (error == null && person != null) {
                person.addProperty("ResetAllowed", true);
            }
            return error != null ? error : person == null ? "该手机号未注册" : OK;
        });
        server.on("MobilePerson/ResetPassword", c -> {
            JsonObject person = s.personByMobile(c.str("Mobile"));
            // ResetAllowed is required here and removed only after a successful set, so a failed
            // attempt (mismatched passwords) can be retried without a new code.
            if (person == null || !person.has("ResetAllowed")) {
                return "请先验证手机号";
            }
            String result = setPassword(person, c);
            if (OK.equals(result)) {
                person.remove("ResetAllowed");
            }
            return result;
        });
        server.on("MobilePerson/UpdatePassword", c -> {
            JsonObject person = c.me();
            // String.valueOf turns a missing OldPassword into the text "null" instead of throwing,
            // so it simply fails the comparison.
            return !String.valueOf(c.str("OldPassword")).equals(Json.str(person, "PassWord")) ? "原密码不正确" : setPassword(person, c);
        });
        // view removes the password; an unknown mobile gives null.
        server.on("MobilePerson/GetByMobile", c -> view(s.personByMobile(c.str("mobile"))));
        // Both third-party login routes always answer failure (code 0) with a fixed message.
        server.on("MobilePerson/BindMobile", c -> ajax(0, "第三方账号登录不可用", null));
        server.on("Wx/GetByOpenID", c -> ajax(0, "第三方账号登录不可用", null));
        server.on("DeviceToken/Insert", c -> {
            s.insert("DeviceToken", "DeviceTokenID", c.params);
            return OK;
        });

        // ---- profile ----
        server.on("MobilePerson/GetPersonData", c -> personData(s, c.me()));
        server.on("MobilePerson/GetPersonChildrenList", c -> personData(s, c.me()));
        // These update routes pass the whole request to update, which drops identity keys
        // (PersonID, Mobile, PassWord, MobilePersonID) in any letter case and merges the rest into
        // the person.
        server.on("MobilePerson/UpdatePerson", c -> update(c.me(), c.params));
        server.on("MobilePerson/UpdatePersonFamily", c -> update(c.me(), c.params));
        server.on("MobilePerson/UpdatePersonInvoice", c -> update(c.me(), c.params));
        server.on("MobilePerson/UpdateHeadUrl", c -> update(c.me(), c.params));
        server.on("MobilePerson/UpdatePersonCardUrl", c -> update(c.me(), c.params));
        server.on("MobilePerson/EditNoRightLogin", c -> update(c.me(), c.params));
        server.on("MobilePerson/EditShowLuckyBagFlag", c -> update(c.me(), c.params));
        server.on("MobilePerson/EditIsRedPacketFlag", c -> {
            JsonObject me = c.me();
            // 0: the new person's packet not taken yet; taking it credits its money once
            if (Json.lng(me, "IsRedPacket") == 0) {
                me.addProperty("IsRedPacket", 1);
                // Transaction type 16, with the packet's name as memo. A new person gets +5.0 in
                // the RED_PACKET wallet and IsRedPacket becomes 1, so a second call credits
                // nothing.
                transfer(s, c.myId(), RED_PACKET, Json.dbl(me, "RedPacketMoney"), 16, Json.str(me, "RedPacketName"));
            }
            return OK;
        });
        server.on("MobilePerson/AddPersonChildren", c -> {
            for (JsonElement child : c.list()) {
                // Each list element must be a JSON object; the inserted row is then tied to the
                // caller.
                s.insert("PersonChildren", "ChildrenID", child.getAsJsonObject()).addProperty("PersonID", c.myId());
            }
            return OK;
        });
        server.on("MobilePerson/GetPersonSkin", c -> {
            // part creates the Skin sub-object on first read, so this read also writes. unwritten
            // works on a copy, so the placeholders and the Str names added below never reach the
            // stored record.
            JsonObject skin = unwritten(part(c.me(), "Skin"), "Nevus", "Other");
            String[][] choices = {{"SkinType", "肤质类型"}, {"Complexion", "肤色类型"}, {"Blackhead", "黑头类型"}, {"Freckles", "雀斑类型"},
                    {"Acne", "是否存在"}, {"Comedo", "粉刺类型"}, {"Blackeye", "是否存在"}, {"Dermatitis", "是否存在"}};
            for (String[] choice : choices) {
                // Each code is looked up in the Dictionary under the paired type name and written
                // as field+"Str"; an unknown value gives null.
                skin.addProperty(choice[0] + "Str", dictName(s, choice[1], Json.lng(skin, choice[0])));
            }
            return skin;
        });
        // Skin and Health are nested objects inside the person row, updated through the same
        // identity-key filter as the person.
        server.on("MobilePerson/UpdatePersonSkin", c -> update(part(c.me(), "Skin"), c.params));
        server.on("MobilePerson/GetPersonHealth", c -> unwritten(part(c.me(), "Health"), "Height", "Weight", "Other"));
        server.on("MobilePerson/UpdatePersonHealth", c -> update(part(c.me(), "Health"), c.params));
        server.on("MobilePerson/GetResidentAndRegisterLocation", c -> contact(s, c.me()));
        server.on("MobilePerson/EditResidentLocation", c -> update(c.me(), c.params));
        server.on("MobilePerson/EditRegisterLocation", c -> update(c.me(), c.params));
        // The head image path comes back as the ajax data, with code 1.
        server.on("MobilePerson/GetPersonHeadUrl", c -> ajax(1, null, Json.str(c.me(), "HeadUrl")));
        // CardAuditStatus 1 is the only state shown as verified; IsAudit passes the raw status
        // through.
        server.on("MobilePerson/GetMyInformation", c -> Json.of("NickName", Json.str(c.me(), "NickName"),
                "RealNameStatusText", Json.lng(c.me(), "CardAuditStatus") == 1 ? "已实名" : "未实名",
                "IsUpgradeVip", 0, "IsAudit", Json.lng(c.me(), "CardAuditStatus")));
        server.on("MobilePerson/getMobilePersonShow", c -> {
            JsonObject me = c.me();
            // Each flag is 0 or 1 by presence: a Birthday, and the Skin or Health sub-object.
            // Because part creates those on any read, one GetPersonSkin call is enough to make
            // IsFinishDataSkin 1.
            return Json.of("IsRealName", Json.lng(me, "CardAuditStatus") == 1 ? 1 : 0,
                    "IsFinishData", Json.str(me, "Birthday") == null ? 0 : 1,
                    "IsFinishDataSkin", me.has("Skin") ? 1 : 0, "IsFinishDataHealth", me.has("Health") ? 1 : 0,
                    "MobileContactCount", s.mine("MobileContact", c.myId()).size());
        });
        // GetRealName allows no login, since realName answers status 0 for a null person;
        // GetCloudHealth goes through c.me().
        server.on("MobilePerson/GetRealName", c -> realName(c.person));
        server.on("MobilePerson/GetCloudHealth", c -> realName(c.me()));
        server.on("MobilePerson/AuditRealName", c -> {
            JsonObject me = c.me();
            // passed: card photos uploaded; a face token alone is no passed check (its liveness audit is the cloud's, not done here)
            boolean uploaded = Json.str(me, "CardImageUrl") != null || Json.str(me, "CardUrl1") != null;
            // Gson's addProperty with a null value stores a JSON null, so a passed audit clears
            // any earlier RejectCause.
            me.addProperty("CardAuditStatus", uploaded ? 1 : 0);
            me.addProperty("RejectCause", uploaded ? null : "未上传身份证照片");
            return realName(me);
        });
        server.on("MobilePerson/UpdateErrorCount", c -> {
            c.me().addProperty("ErrorCount", Json.lng(c.me(), "ErrorCount") + 1);
            return OK;
        });
        server.on("MobilePerson/GetFaceToken", c -> {
            // Each call replaces the face token. The gateway below accepts only a token still
            // stored on some person, so an older token stops working.
            c.me().addProperty("FaceToken", UUID.randomUUID().toString());
            return Json.str(c.me(), "FaceToken");
        });
        // the identity verification cloud's gateway, which the security guard stand-in forwards the calls to: a
        // verification starts for a face token given out above; the liveness upload and the audit stay the cloud's
        server.on("RpCloud/Gateway", c -> {
            String token = c.str("verify_token");
            // Only the start api with a known face token gets credentials; anything else gets
            // {error: true}.
            if (!"alibaba.security.jaq.rp.cloud.start".equals(c.str("api"))
                    || token == null || s.first("MobilePerson", r -> token.equals(Json.str(r, "FaceToken"))) == null) {
                return Json.of("error", true);
            }
            // The upload credentials are fresh random values on each call and point at this
            // server's base URL under rp/<token>/. The upload token and extra_info (retryCount 3)
            // go back as JSON strings inside the JSON reply.
            JsonObject upload = Json.of("access_key_id", "local", "access_key_secret", UUID.randomUUID().toString(),
                    "token", UUID.randomUUID().toString(), "bucket_name", "rp", "end_point", server.getBaseUrl(),
                    "path", "rp/" + token + "/", "expiration", Store.now());
            return Json.of("upload_token", upload.toString(), "extra_info", Json.of("retryCount", 3).toString());
        });
        server.on("MobilePerson/GetStsToken", c -> Json.of("AccessKeyId", "local", "AccessKeySecret", UUID.randomUUID().toString(),
                "SecurityToken", UUID.randomUUID().toString(), "Expiration", Store.now()));
        // These three all answer the person view; with no login, view gives null.
        server.on("MobilePerson/GetLuckyBagStatus", c -> view(c.person));
        server.on("MobilePerson/GetActiveStatusNew", c -> view(c.person));
        server.on("MobilePerson/GetActiveStatus", c -> view(c.person));
        server.on("MobilePerson/GetPersonCodeData", c -> {
            // The person is looked up from the personID parameter rather than the caller.
            // CodeCreateTime is the time of this call.
            JsonObject p = s.person(c.lng("personID"));
            return p == null ? base(0, "用户不存在", null) : base(1, null, Json.of("Sex", Json.lng(p, "Sex"),
                    "HeadUrl", Json.str(p, "HeadUrl"), "PersonName", Json.str(p, "NickName"), "CodeCreateTime", Store.now()));
        });
        // The share code is the person's own PersonID as text. GetShareUserList matches it against
        // the ReferralCode that Register stored.
        server.on("MobilePerson/GetShareAppData", c -> Json.of("Mobile", Json.str(c.me(), "Mobile"),
                "ShareCode", Json.str(c.me(), "PersonID"), "InvitationsGiveKangGuo", "10", "KangGuoDayMax", "50",
                "InvitationsFriendGiveKangGuo", "10"));
        server.on("MobilePerson/GetShareUserList", c -> {
            String code = Json.str(c.me(), "PersonID");
            List<JsonObject> shared = s.where("MobilePerson", p -> code.equals(Json.str(p, "ReferralCode")));
            // what MobilePersonShareItem holds: who joined and when he registered
            shared.replaceAll(p -> Json.of("PersonID", Json.lng(p, "PersonID"), "Mobile", Json.str(p, "Mobile"),
                    "CreateTime", Json.str(p, "CreateTime"), "CreateTimeText", Json.str(p, "CreateTime")));
            return page(c, shared);
        });
        // the cart's checkout: "0" not related to a member, "20" related (it goes on to the order)
        server.on("MobilePerson/ValidateButtonShow", c -> ajax(1, null,
                s.first("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId()) == null ? "0" : "20"));
        // Code 0 when no main customer number is set, otherwise code 1 with the number as data.
        server.on("MobilePerson/GetMainNO", c -> Json.str(c.me(), "MainCustomerNO") == null ? ajax(0, "未设置主账号", null)
                : ajax(1, null, Json.str(c.me(), "MainCustomerNO")));
        server.on("MobilePerson/SetIsMain", c -> {
            c.me().addProperty("MainCustomerNO", c.str("customerNO"));
            return ajax(1, "设置成功", null);
        });
        server.on("MobilePerson/RelateCustomer", c -> {
            // The Customer row is matched by exact CustomerNO text. The three relation fields set
            // here are what the routes below use, through RelateMobilePersonID, to find the
            // caller's customers.
            JsonObject customer = s.first("Customer", r -> String.valueOf(c.str("customerno")).equals(Json.str(r, "CustomerNO")));
            if (customer == null) {
                return "会员编号不存在";
            }
            customer.addProperty("RelateMobilePersonID", c.myId());
            customer.addProperty("RelateStatus", 1);
            customer.addProperty("IsRelate", 1);
            return OK;
        });
        server.on("MobilePerson/GetRelateCustomer", c -> {
            JsonObject customer = s.first("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId());
            // Without a related customer, the answer is a bare {IsRelate: 0} instead of a customer
            // row.
            return customer == null ? Json.of("IsRelate", 0) : customer;
        });
        // The same related-customer filter appears three times: as a page here, and as plain
        // arrays in the next two routes.
        server.on("Customer/GetRelateCustomerList", c -> page(c, s.where("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId())));
        server.on("Customer/GetRelateVipList", c -> array(s.where("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId())));
        server.on("Order/GetVipListByOrder", c -> array(s.where("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId())));
        server.on("Customer/GetCustomerName", c -> {
            JsonObject customer = s.first("Customer", r -> String.valueOf(c.str("customerNO")).equals(Json.str(r, "CustomerNO")));
            // An unknown customer number gives an empty string.
            return customer == null ? "" : Json.str(customer, "FullName");
        });
        // Gives C followed by a fresh Store id, for example C42; no row is inserted.
        server.on("Customer/GetNewCustomerNO", c -> "C" + s.newId());
        server.on("Customer/ActiveCustomer", c -> {
            // The codes are inverted: base code 1 means already active, 0 means activated now, so
            // a second call answers 1.
            if (Json.lng(c.me(), "IsActive") == 1) {
                return base(1, "已激活", null);
            }
            update(c.me(), Json.of("IsActive", 1, "LastActiveDate", Store.today()));
            return base(0, "激活成功", Json.of("PersonID", c.myId(), "ActiveStatus", 1, "ActiveStatusStr", "已激活",
                    "LastActiveDateStr", Store.today(), "IsShowActive", 0));
        });
        // IsShowActive is 1 - IsActive: 1 while inactive, 0 once active.
        server.on("Customer/GetActiveDetail", c -> Json.of("PersonID", c.myId(), "ActiveStatus", Json.lng(c.me(), "IsActive"),
                "ActiveStatusStr", Json.lng(c.me(), "IsActive") == 1 ? "已激活" : "未激活", "IsShowActive", 1 - Json.lng(c.me(), "IsActive"),
                "IsRelevance", s.first("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId()) == null ? 0 : 1));
        server.on("Customer/GetOrderBaseInfo", c -> {
            // CustomerNO is the first related customer's number and CustomerNOList holds all of
            // them. Balance is the KangGuo wallet's balance, and wallet creates that wallet if it
            // is missing. Mall, pay and delivery values are fixed.
            JsonObject customer = s.first("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId());
            JsonArray customerNos = new JsonArray();
            s.where("Customer", r -> Json.lng(r, "RelateMobilePersonID") == c.myId()).forEach(r -> customerNos.add(Json.str(r, "CustomerNO")));
            return Json.of("FullName", Json.str(c.me(), "FullName"), "CardNO", Json.str(c.me(), "CardNO"), "MallNO", "M001",
                    "CustomerNO", customer == null ? null : Json.str(customer, "CustomerNO"), "CustomerNOList", customerNos,
                    "PayType", 1, "PayTypeName", "余额支付", "DistributionType", 2, "DistributionTypeName", "快递配送",
                    "Balance", wallet(s, c.myId(), KANGGUO).get("Balance"), "InvoiceType", Json.lng(c.me(), "InvoiceType"),
                    "InvoiceTitle", Json.str(c.me(), "InvoiceTitle"), "InvoiceTaxpayerNO", Json.str(c.me(), "InvoiceTaxpayerNO"),
                    "IsEditMallNOFlag", 0);
        });

        // ---- addresses ----
        server.on("MobileContact/Add", c -> {
            // The params are copied before insert, so the stored row is separate from the request.
            // PersonID is set after insert and overwrites any sent value.
            JsonObject row = s.insert("MobileContact", "MobileContactID", c.params.deepCopy());
            row.addProperty("PersonID", c.myId());
            row.addProperty("LocationName", areaName(s, Json.lng(row, "LocationID")));
            // PersonID is already set, so mine counts the new row and size 1 means it is the first
            // address. The first address, or one sent with IsDefault 1, becomes the only default:
            // pick sets it to 1 and every other address of the person to 0.
            if (s.mine("MobileContact", c.myId()).size() == 1 || Json.lng(row, "IsDefault") == 1) {
                pick(s, "MobileContact", "IsDefault", c.myId(), Json.lng(row, "MobileContactID"));
            }
            return OK;
        });
        server.on("MobileContact/Edit", c -> editContact(s, c));
        server.on("MobileContact/EditAndSetDefault", c -> {
            editContact(s, c);
            // editContact's result is not checked: pick runs anyway, setting 1 on a caller row
            // with this id and 0 on all the caller's others.
            pick(s, "MobileContact", "IsDefault", c.myId(), c.lng("MobileContactID"));
            return OK;
        });
        server.on("MobileContact/Delete", c -> delete(s, c, "MobileContact", "MobileContactID"));
        server.on("MobileContact/GetList", c -> page(c, s.mine("MobileContact", c.myId())));
        server.on("MobileContact/GetForApp", c -> s.byId("MobileContact", "MobileContactID", c.lng("id")));
        server.on("MobileContact/GetIsCheckedDto", c -> {
            List<JsonObject> mine = s.mine("MobileContact", c.myId());
            JsonObject checked = s.first("MobileContact", r -> Json.lng(r, "PersonID") == c.myId() && Json.lng(r, "IsChecked") == 1);
            JsonObject standard = s.first("MobileContact", r -> Json.lng(r, "PersonID") == c.myId() && Json.lng(r, "IsDefault") == 1);
            // Order of preference: the checked address, else the default one, else the person's
            // first, else null.
            return checked != null ? checked : standard != null ? standard : mine.isEmpty() ? null : mine.get(0);
        });
        server.on("MobileContact/UpdateIsChecked", c -> {
            // The parameter is spelled mobileContactID here, unlike MobileContactID in Edit; the
            // answer is the row by that id.
            pick(s, "MobileContact", "IsChecked", c.myId(), c.lng("mobileContactID"));
            return s.byId("MobileContact", "MobileContactID", c.lng("mobileContactID"));
        });
        server.on("MobileContact/UpdateIsDefault", c -> {
            pick(s, "MobileContact", "IsDefault", c.myId(), c.lng("mobileContactID"));
            return OK;
        });

        // ---- bank cards ----
        server.on("MobileBankCard/Add", c -> {
            s.insert("MobileBankCard", "MobileBankCardID", c.params.deepCopy()).addProperty("PersonID", c.myId());
            return OK;
        });
        server.on("MobileBankCard/BindBankCard", c -> {
            String mobile = c.str("Mobile");
            // The code and the sequence number must both equal what Contract/SendBindCardSms
            // stored under the mobile and under mobile + ":seq". If nothing was stored,
            // equals(null) is false and the call fails.
            if (mobile == null || !String.valueOf(c.str("SmsCode")).equals(s.smsCodes.get(mobile))
                    || !String.valueOf(c.str("SignSeqNO")).equals(s.smsCodes.get(mobile + ":seq"))) {
                return ajax(0, "验证码错误", null);
            }
            String cardNo = String.valueOf(c.str("BankCardNO"));
            // cardBank fills BankID and the names from the card number's prefix. AccountName is
            // the RealName, else the mobile. The new card then becomes the person's only checked
            // card.
            JsonObject card = s.insert("MobileBankCard", "MobileBankCardID", Json.merge(cardBank(s, cardNo), Json.of("PersonID", c.myId(),
                    "AccountNO", cardNo, "AccountName", Json.str(c.me(), "RealName") != null ? Json.str(c.me(), "RealName") : mobile, "IsBind", 1)));
            pick(s, "MobileBankCard", "IsChecked", c.myId(), Json.lng(card, "MobileBankCardID"));
            return ajax(1, "绑定成功", null);
        });
        server.on("MobileBankCard/Edit", c -> edit(s, c, "MobileBankCard", "MobileBankCardID"));
        server.on("MobileBankCard/EditAndSetDefault", c -> {
            edit(s, c, "MobileBankCard", "MobileBankCardID");
            // As with addresses, the edit's result is not checked before the card is made the
            // default.
            pick(s, "MobileBankCard", "IsDefault", c.myId(), c.lng("MobileBankCardID"));
            return OK;
        });
        server.on("MobileBankCard/UpdateIsDefault", c -> {
            // The parameter here is mobileBankCardID, with a lower-case m.
            pick(s, "MobileBankCard", "IsDefault", c.myId(), c.lng("mobileBankCardID"));
            return OK;
        });
        server.on("MobileBankCard/Delete", c -> delete(s, c, "MobileBankCard", "MobileBankCardID"));
        // Unbinding is the same owner-checked delete as Delete.
        server.on("MobileBankCard/UnBindBankCard", c -> delete(s, c, "MobileBankCard", "MobileBankCardID"));
        server.on("MobileBankCard/GetList", c -> page(c, s.mine("MobileBankCard", c.myId())));
        server.on("MobileBankCard/GetForApp", c -> s.byId("MobileBankCard", "MobileBankCardID", c.lng("id")));
        server.on("MobileBankCard/GetIsCheckedDto", c -> {
            JsonObject card = s.first("MobileBankCard", r -> Json.lng(r, "PersonID") == c.myId() && Json.lng(r, "IsChecked") == 1);
            // no card bound yet: an unbound one, which the withdrawal screen offers to bind
            return card != null ? card : Json.of("MobileBankCardID", 0, "PersonID", c.myId(), "IsBind", 0, "AccountName", "", "AccountNO", "");
        });
        server.on("MobileBankCard/UpdateIsChecked", c -> {
            pick(s, "MobileBankCard", "IsChecked", c.myId(), c.lng("mobileBankCardID"));
            return OK;
        });

        // ---- friends ----
        server.on("Friend/GetEntityList", c -> {
            // The filter comes from SearchKeyWord or Filter.
            String filter = c.str("SearchKeyWord", "Filter");
            // An empty or missing filter keeps every friend of the caller; otherwise the filter
            // must be a substring of the mobile or the remark name.
            List<JsonObject> friends = s.where("Friend", f -> Json.lng(f, "PersonID") == c.myId() && (filter == null || filter.isEmpty()
                    || String.valueOf(Json.str(f, "Mobile")).contains(filter) || String.valueOf(Json.str(f, "RemarkName")).contains(filter)));
            // TotalKangGuo and Grade are written into the stored Friend rows on each list, so the
            // sort below can read them. The wallet read also creates the friend's KangGuo wallet
            // if it is missing.
            for (JsonObject f : friends) {
                JsonObject other = s.person(Json.lng(f, "FriendPersonID"));
                f.addProperty("TotalKangGuo", Json.dbl(wallet(s, Json.lng(f, "FriendPersonID"), KANGGUO), "Balance"));
                f.addProperty("Grade", Json.lng(other, "Grade"));
            }
            // The grade sort runs first, then the KangGuo sort. List.sort is stable, so when both
            // are asked the KangGuo order wins and ties keep the grade order. For example,
            // IsGradeSortDESC=1 with IsKangGuoSortASC=1 gives ascending KangGuo, with ties by
            // descending grade.
            for (String order : new String[]{"Grade", "KangGuo"}) {
                String field = order.equals("Grade") ? "Grade" : "TotalKangGuo";
                if (c.lng("Is" + order + "SortASC") == 1) {
                    friends.sort(java.util.Comparator.comparingDouble(f -> Json.dbl(f, field)));
                } else if (c.lng("Is" + order + "SortDESC") == 1) {
                    friends.sort(java.util.Comparator.comparingDouble((JsonObject f) -> Json.dbl(f, field)).reversed());
                }
            }
            return page(c, friends);
        });
        server.on("Friend/GetSearchFriendDto", c -> friendView(s, c.myId(), s.personByMobile(c.str("mobile"))));
        server.on("Friend/GetCodeSearchFriendDto", c -> friendView(s, c.myId(), s.person(c.lng("friendPersonID"))));
        server.on("Friend/GetSearchFriendListDto", c -> {
            JsonArray found = new JsonArray();
            // mobiles is split on runs of commas and semicolons, and spaces and dashes are removed
            // from each number, so "138-0000 0000;" looks up 13800000000. Unknown numbers and the
            // caller are left out.
            for (String mobile : String.valueOf(c.str("mobiles")).split("[,;]+")) {
                JsonObject p = s.personByMobile(mobile.replaceAll("[\\s-]", ""));
                if (p != null && Json.lng(p, "PersonID") != c.myId()) {
                    found.add(Json.merge(friendRow(s, c.myId(), p), Json.of("IsFriend", isFriend(s, c.myId(), p) ? 1 : 0)));
                }
            }
            return base(1, null, found);
        });
        server.on("Friend/Edit", c -> {
            JsonObject f = s.byId("Friend", "FriendID", c.lng("FriendID"));
            // Only the caller's own Friend row gets the new remark name; the answer is OK either
            // way.
            if (f != null && Json.lng(f, "PersonID") == c.myId()) {
                f.addProperty("RemarkName", c.str("RemarkName"));
            }
            return OK;
        });
        server.on("Friend/Delete", c -> {
            JsonObject f = s.byId("Friend", "FriendID", c.lng("FriendID"));
            if (f != null) {
                long a = Json.lng(f, "PersonID");
                long b = Json.lng(f, "FriendPersonID");
                // Removes both directions of the friendship found from the given row, for example
                // the rows 5→9 and 9→5.
                s.table("Friend").removeIf(r -> Json.lng(r, "PersonID") == a && Json.lng(r, "FriendPersonID") == b
                        || Json.lng(r, "PersonID") == b && Json.lng(r, "FriendPersonID") == a);
            }
            return OK;
        });
        server.on("FriendApply/Insert", c -> {
            // asked by person id (QR code, contacts) or by mobile (the add-by-mobile screen)
            JsonObject to = c.lng("friendPersonID") != 0 ? s.person(c.lng("friendPersonID")) : s.personByMobile(c.str("mobile"));
            if (to == null) {
                return "用户不存在";
            }
            // The caller cannot apply to himself or to someone already his friend.
            if (Json.lng(to, "PersonID") == c.myId() || isFriend(s, c.myId(), to)) {
                return "已经是好友";
            }
            JsonObject me = c.me();
            // PersonID is the receiver and ApplyPersonID the sender. Status 0 is pending, which
            // friendView reports as IsHaveUnAudited.
            JsonObject apply = s.insert("FriendApply", "FriendApplyID", Json.of("PersonID", Json.lng(to, "PersonID"), "ApplyPersonID", c.myId(),
                    "ApplyMobile", Json.str(me, "Mobile"), "ApplyNickName", Json.str(me, "NickName"), "HeadUrl", Json.str(me, "HeadUrl"),
                    "Sex", Json.lng(me, "Sex"), "Type", c.lng("type"), "Status", 0));
            // Notification type 3 with target type 17, so a tap opens the applications; the
            // content starts with the sender's mobile.
            notify(s, Json.lng(to, "PersonID"), 3, "好友申请", Json.str(me, "Mobile") + " 请求加您为好友", 17, Json.lng(apply, "FriendApplyID"));
            return OK;
        });
        // mine filters by PersonID, so these are the applications the caller received.
        server.on("FriendApply/GetEntityList", c -> page(c, s.mine("FriendApply", c.myId())));
        server.on("FriendApply/Audit", c -> {
            JsonObject apply = s.byId("FriendApply", "FriendApplyID", c.lng("friendApplyID"));
            if (apply == null || Json.lng(apply, "PersonID") != c.myId()) {
                return "申请不存在";
            }
            // Status is stored as sent. Only 1 creates the friendship, as one Friend row for each
            // side, each holding the other's current name and balance.
            apply.addProperty("Status", c.lng("status"));
            if (c.lng("status") == 1) {
                JsonObject other = s.person(Json.lng(apply, "ApplyPersonID"));
                s.insert("Friend", "FriendID", friendRow(s, c.myId(), other));
                s.insert("Friend", "FriendID", friendRow(s, Json.lng(other, "PersonID"), c.me()));
            }
            return OK;
        });

        // ---- notifications ----
        server.on("Notify/GetUnReadCount", c -> c.person == null ? 0
                : s.where("Notify", n -> Json.lng(n, "ReceiverID") == c.myId() && Json.lng(n, "IsRead") == 0).size());
        server.on("Notify/GetUnReadHealthCount", c -> c.person == null ? 0 : s.where("Notify", n -> Json.lng(n, "ReceiverID") == c.myId()
                && Json.lng(n, "IsRead") == 0 && Json.lng(n, "NotifyType") == 5).size());
        server.on("Notify/GetListForIndex", c -> {
            JsonArray index = new JsonArray();
            for (JsonObject type : s.table("NotifyType")) {
                // One entry for each NotifyType row, carrying the last notification of that type
                // in table order and its unread count; a type with none is read from an empty
                // object.
                long t = Json.lng(type, "NotifyType");
                List<JsonObject> mine = s.where("Notify", n -> Json.lng(n, "ReceiverID") == c.myId() && Json.lng(n, "NotifyType") == t);
                JsonObject last = mine.isEmpty() ? new JsonObject() : mine.get(mine.size() - 1);
                index.add(Json.of("NotifyType", t, "NotifyTypeText", Json.str(type, "NotifyTypeText"), "NotifyID", Json.lng(last, "NotifyID"),
                        "Content", Json.str(last, "Content"), "CreateTime", Json.str(last, "CreateTime"), "CreateTimeText", Json.str(last, "CreateTime"),
                        "UnReadCount", mine.stream().filter(n -> Json.lng(n, "IsRead") == 0).count()));
            }
            return index;
        });
        // NotifyType 0 means every type, here and in EditIsRead below.
        server.on("Notify/GetListByNotifyType", c -> page(c, s.where("Notify", n -> Json.lng(n, "ReceiverID") == c.myId()
                && (c.lng("NotifyType") == 0 || Json.lng(n, "NotifyType") == c.lng("NotifyType")))));
        server.on("Notify/EditIsRead", c -> {
            long type = c.lng("NotifyType");
            s.where("Notify", n -> Json.lng(n, "ReceiverID") == c.myId() && (type == 0 || Json.lng(n, "NotifyType") == type))
                    .forEach(n -> n.addProperty("IsRead", 1));
            return OK;
        });
        server.on("Notify/DeleteNotify", c -> {
            for (JsonElement e : c.list()) {
                long id = Json.lng(e.getAsJsonObject(), "NotifyID");
                // Only the caller's own notifications are removed; other ids are ignored.
                s.table("Notify").removeIf(n -> Json.lng(n, "NotifyID") == id && Json.lng(n, "ReceiverID") == c.myId());
            }
            return OK;
        });
        server.on("Notify/GetShowDialogNotify", c -> {
            JsonObject n = c.person == null ? null : s.first("Notify", r -> Json.lng(r, "ReceiverID") == c.myId()
                    && Json.lng(r, "ShowType") == 1 && Json.lng(r, "IsShown") == 0);
            if (n == null) {
                return base(1, "无弹窗消息", null);
            }
            // Each dialog shows once, because IsShown is set before answering. The codes are
            // inverted: base 0 carries the notification, 1 means there is none.
            n.addProperty("IsShown", 1);
            return base(0, null, n);
        });

        // ---- sign-in (seven-day calendar) and the agreement prompt ----
        server.on("Sign/GetIsShowSign", c -> Json.of("Code", c.person == null || Store.today().equals(Json.str(c.person, "LastSignDate")) ? 1 : 0,
                "Message", "1", "Day", Store.today()));
        server.on("Sign/GetSignItemDtoList", c -> signItems(s, c.me()));
        server.on("Sign/AddSignNew", c -> {
            JsonObject me = c.me();
            // The sign and record parts may arrive nested under sign and signRecords, or flat in
            // params; both forms are read.
            JsonObject sign = Json.get(c.params, "sign") instanceof JsonObject ? (JsonObject) Json.get(c.params, "sign") : c.params;
            JsonObject record = Json.get(c.params, "signRecords") instanceof JsonObject ? (JsonObject) Json.get(c.params, "signRecords") : c.params;
            int day = (int) Json.lng(sign, "SignDay");
            boolean repair = Json.lng(record, "IsRepair") == 1;
            JsonArray days = me.has("SignDays") ? me.getAsJsonArray("SignDays") : new JsonArray();
            List<JsonObject> rules = s.table("SignItem");
            // The day must be between 1 and the number of SignItem rules.
            if (day < 1 || day > rules.size()) {
                return Json.of("Code", 0, "Message", "签到日期不正确", "Day", String.valueOf(day));
            }
            // A day already in SignDays is always refused. A normal sign is also refused once
            // today is signed; a repair is not.
            if (days.contains(new JsonPrimitive(day)) || !repair && Store.today().equals(Json.str(me, "LastSignDate"))) {
                return Json.of("Code", 0, "Message", "今天已签到", "Day", String.valueOf(day));
            }
            if (toCome(me, days, day)) {
                return Json.of("Code", 0, "Message", "还未到该日，不能签到或补签", "Day", String.valueOf(day));
            }
            JsonObject rule = rules.get(day - 1);
            // A repair costs the rule's RepairKangGuo from the KangGuo wallet and leaves
            // LastSignDate alone, so it does not use up today's sign. A normal sign stamps today
            // instead.
            if (repair) {
                double cost = Json.dbl(rule, "RepairKangGuo");
                if (cost > Json.dbl(wallet(s, c.myId(), KANGGUO), "Balance")) {
                    return Json.of("Code", 0, "Message", "康果不足，无法补签", "Day", String.valueOf(day));
                }
                transfer(s, c.myId(), KANGGUO, -cost, 1, "补签");
            } else {
                me.addProperty("LastSignDate", Store.today());
            }
            // The day is appended; signItems and toCome read days.size() + 1 as the next day.
            days.add(day);
            me.add("SignDays", days);
            double gift = Json.dbl(rule, "GiveKangGuo");
            // Both kinds earn GiveKangGuo. A repair costing 2 with a gift of 5 nets +3. The gift
            // is a double, so the message shows it as, for example, 5.0.
            transfer(s, c.myId(), KANGGUO, gift, 1, "签到奖励");
            return Json.of("Code", 1, "Message", "签到成功，获得" + gift + "康果", "Day", String.valueOf(day));
        });

        // ---- wallet ----
        server.on("Wallet/GetByAccountType", c -> c.person == null && c.lng("entityID") == 0 ? null
                : wallet(s, c.lng("entityID") != 0 ? c.lng("entityID") : c.myId(), c.lng("accountType") == 0 ? KANGGUO : (int) c.lng("accountType")));
        server.on("Wallet/GetIntegral", c -> {
            JsonObject points = wallet(s, c.myId(), 3);
            // Points are account type 3. The history is the sum of the positive changes: +10, +5
            // and -3 give Integral 12 and history 15.
            double earned = s.where("WalletTransRecords", r -> Json.lng(r, "WalletID") == Json.lng(points, "WalletID") && Json.dbl(r, "MoneyAlter") > 0)
                    .stream().mapToDouble(r -> Json.dbl(r, "MoneyAlter")).sum();
            return Json.of("Integral", Json.dbl(points, "Balance"), "HistoryOfIntegral", earned);
        });
        server.on("Wallet/TransKangGuoCloudHealth", c -> {
            // The whole KangGuo balance moves to account type 4, not a chosen amount. A balance of
            // 7.5 leaves 0 and adds 7.5 there, with two records of transaction type 3.
            double balance = Json.dbl(wallet(s, c.myId(), KANGGUO), "Balance");
            if (balance <= 0) {
                return "康果余额不足";
            }
            transfer(s, c.myId(), KANGGUO, -balance, 3, "转入云健康");
            transfer(s, c.myId(), 4, balance, 3, "康果转入");
            return OK;
        });
        server.on("Wallet/TransKangGuoDonation", c -> {
            // Math.max turns a negative amount into 0, so such a donation writes a record and
            // changes nothing. An amount above the balance is refused.
            double amount = Math.max(0, c.dbl("kangGuo", "amount"));
            if (amount > Json.dbl(wallet(s, c.myId(), KANGGUO), "Balance")) {
                return "康果余额不足";
            }
            transfer(s, c.myId(), KANGGUO, -amount, 4, "康果捐赠");
            return OK;
        });
        server.on("WalletTransRecords/GetKangGuoDetailList", c -> {
            // Filter 0 means KangGuo; any other Filter is taken as the account type.
            long type = c.lng("Filter") == 0 ? KANGGUO : c.lng("Filter");
            return page(c, s.where("WalletTransRecords", r -> Json.lng(r, "EntityID") == c.myId() && Json.lng(r, "AccountType") == type));
        });
        server.on("WalletTransRecords/GetWalletTransRecords", c -> page(c, s.where("WalletTransRecords", r -> Json.lng(r, "EntityID") == c.myId())));
        server.on("WalletTransRecords/GetBalanceAddYesterday", c -> {
            long walletId = c.lng("walletID");
            // Yesterday is now minus 24 hours, formatted yyyy-MM-dd in the default time zone. It
            // is matched as the start of the TransTime text, and only positive changes are summed.
            String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
            return s.where("WalletTransRecords", r -> Json.lng(r, "WalletID") == walletId && Json.dbl(r, "MoneyAlter") > 0
                    && String.valueOf(Json.str(r, "TransTime")).startsWith(yesterday)).stream().mapToDouble(r -> Json.dbl(r, "MoneyAlter")).sum();
        });
        server.on("KangGuo/Give", c -> {
            // Each call credits 1 KangGuo with transaction type 5.
            transfer(s, c.myId(), KANGGUO, 1, 5, "每日登录赠送");
            return OK;
        });
        server.on("KangGuoGiftRecords/GiftKangGuo", c -> {
            JsonObject me = c.me();
            // FestivalGiftDay limits this to one gift per day. The codes are inverted: 1 means
            // already given, 0 means given now.
            if (Store.today().equals(Json.str(me, "FestivalGiftDay"))) {
                return ajax(1, "今日已赠送", null);
            }
            me.addProperty("FestivalGiftDay", Store.today());
            transfer(s, c.myId(), KANGGUO, 1, 5, "每日赠送");
            return ajax(0, "今日赠送1康果", null);
        });
        server.on("KangGuoGiftRecords/GetBirthday", c -> {
            String birthday = Json.str(c.me(), "Birthday");
            // 1 with the gift's count: today is the birthday and this year's gift is not taken yet
            boolean today = birthday != null && birthday.length() >= 10 && Store.today().substring(5).equals(birthday.substring(5, 10))
                    && !Store.today().substring(0, 4).equals(Json.str(c.me(), "BirthdayGiftYear"));
            return today ? ajax(1, String.valueOf(BIRTHDAY_KANGGUO), birthday) : ajax(0, null, Store.today());
        });
        server.on("KangGuoGiftRecords/GiftBirthdayKangGuo", c -> {
            JsonObject me = c.me();
            String year = Store.today().substring(0, 4);
            String birthday = Json.str(me, "Birthday");
            // The same month-and-day test as GetBirthday. Here code 1 means refused and 0 means
            // given.
            if (birthday == null || birthday.length() < 10 || !Store.today().substring(5).equals(birthday.substring(5, 10))) {
                return ajax(1, "今天不是您的生日", null);
            }
            if (year.equals(Json.str(me, "BirthdayGiftYear"))) {
                return ajax(1, "今年已领取", null);
            }
            me.addProperty("BirthdayGiftYear", year);
            transfer(s, c.myId(), KANGGUO, BIRTHDAY_KANGGUO, 6, "生日赠送");
            return ajax(0, "生日快乐，获得" + BIRTHDAY_KANGGUO + "康果", Store.today());
        });
        server.on("WithdrawApply/AddWithdrawApply", c -> {
            double amount = c.dbl("Money");
            // Zero, negative and over-balance amounts are refused.
            if (amount <= 0 || amount > Json.dbl(wallet(s, c.myId(), RED_PACKET), "Balance")) {
                return "余额不足";
            }
            // The money leaves the RED_PACKET wallet when the application is made, and the
            // application row starts at Status 0.
            transfer(s, c.myId(), RED_PACKET, -amount, 7, "提现");
            JsonObject row = s.insert("WithdrawApply", "ApplyID", c.params.deepCopy());
            row.addProperty("PersonID", c.myId());
            row.addProperty("Status", 0);
            row.addProperty("StatusStr", "未审核");
            row.addProperty("CreateTimeText", Json.str(row, "CreateTime"));
            return OK;
        });
        server.on("WithdrawApply/GetWithdrawApplyList", c -> page(c, s.mine("WithdrawApply", c.myId())));
        server.on("WithdrawApply/GetWithdrawApply", c -> s.byId("WithdrawApply", "ApplyID", c.lng("id")));

        // ---- drug box ----
        server.on("DrugBox/GetEntityList", c -> c.person == null ? new JsonArray() : array(s.mine("DrugBox", c.myId())));
        server.on("DrugBox/Add", c -> {
            JsonArray added = new JsonArray();
            for (JsonElement e : c.list()) {
                // Each element is copied before insert, and the answer lists the stored rows.
                JsonObject row = s.insert("DrugBox", "DrugBoxID", e.getAsJsonObject().deepCopy());
                row.addProperty("PersonID", c.myId());
                added.add(row);
            }
            return base(1, "添加成功", added);
        });
        server.on("DrugBox/Edit", c -> {
            JsonArray edited = new JsonArray();
            for (JsonElement e : c.list()) {
                JsonObject row = s.byId("DrugBox", "DrugBoxID", Json.lng(e.getAsJsonObject(), "DrugBoxID"));
                // Unknown ids and rows of other people are skipped; the answer lists only the rows
                // changed.
                if (row != null && Json.lng(row, "PersonID") == c.myId()) {
                    edited.add(Json.merge(row, e.getAsJsonObject()));
                }
            }
            return base(1, "修改成功", edited);
        });
        server.on("DrugBox/UpdateRemind", c -> edit(s, c, "DrugBox", "DrugBoxID"));
        server.on("DrugBox/Delete", c -> {
            for (JsonElement e : c.list()) {
                long id = Json.lng(e.getAsJsonObject(), "DrugBoxID");
                // Only the caller's rows with the listed ids are removed.
                s.table("DrugBox").removeIf(r -> Json.lng(r, "DrugBoxID") == id && Json.lng(r, "PersonID") == c.myId());
            }
            return OK;
        });

        // ---- uploads: kept and served back under their path; the ID-card reading is the identity service's, not done here ----
        server.on("Home/Upload", c -> {
            // The name keeps only word characters and dots after a fresh id: "my photo(1).jpg"
            // becomes "myphoto1.jpg".
            String path = "upload/img/" + s.newId() + "_" + String.valueOf(c.str("name")).replaceAll("[^\\w.]", "");
            // Any data: URL prefix up to the first comma is cut off. The MIME decoder ignores line
            // breaks and other characters outside the Base64 alphabet.
            s.files.put(path, Base64.getMimeDecoder().decode(String.valueOf(c.str("base64Str")).replaceFirst("^data:[^,]*,", "")));
            // the ID card "read" from a front side (type 1) is the person's own record; a back side gives no number
            JsonObject me = c.person == null || c.lng("type") == 2 ? new JsonObject() : c.person;
            return ajax(1, null, Json.of("url", path, "name", Json.str(me, "FullName"), "idcard", Json.str(me, "CardNO"),
                    "address", Json.str(me, "RegisterAddress"), "res", "1"));
        });
        server.on("AppYuFaKu/uploadHeadImg", c -> {
            // The body is read as ISO-8859-1 so that each byte maps to one character and the
            // indexes equal byte offsets. The file runs from the first blank line after the part
            // headers to the last CRLF followed by --.
            String text = new String(c.raw, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n");
            int end = text.lastIndexOf("\r\n--");
            if (start < 0 || end <= start) {
                return base(0, "没有上传文件", null);
            }
            String path = "upload/head/" + s.newId() + ".png";
            s.files.put(path, Arrays.copyOfRange(c.raw, start + 4, end));
            // Without a login the file is kept but no HeadUrl changes.
            if (c.person != null) {
                c.person.addProperty("HeadUrl", path);
            }
            return base(1, null, Json.of("url", path));
        });

        // ---- e-sign contract and shop application ----
        // the code goes "by SMS" to the mobile; the token answered ties the registration to it
        server.on("Contract/SendCheckCode", c -> {
            String token = UUID.randomUUID().toString();
            // This is the same key that MobilePerson/SendCheckCode writes, so either route's code
            // replaces the other's for that mobile.
            s.smsCodes.put(c.str("mobile", "Mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
            s.smsCodes.put(c.str("mobile", "Mobile") + ":token", token);
            return ajax(1, "发送成功", token);
        });
        server.on("Contract/Register", c -> {
            // Both the code and the token from Contract/SendCheckCode must match.
            if (!String.valueOf(c.str("SmsCode")).equals(s.smsCodes.get(c.str("Mobile")))
                    || !String.valueOf(c.str("SmsSeqNo")).equals(s.smsCodes.get(c.str("Mobile") + ":token"))) {
                return ajax(0, "验证码错误", null);
            }
            // ContractRegistered takes GetSign past step 20.
            update(c.me(), Json.of("ContractRegistered", 1));
            return ajax(1, "注册成功", null);
        });
        server.on("Contract/SaveIdCard", c -> {
            // The whole request is merged, minus identity keys, so the ID card step's name and
            // idcard land on the person under those keys, where idCardStep reads them first.
            update(c.me(), c.params);
            update(c.me(), Json.of("ContractIdSaved", 1));
            return ajax(1, "保存成功", null);
        });
        server.on("Contract/SendBindCardSms", c -> {
            // the code goes "by SMS" to the card's mobile; the sequence number ties the binding to it
            String seq = UUID.randomUUID().toString();
            // This writes the same mobile key as the other send routes;
            // MobileBankCard/BindBankCard checks this same pair.
            s.smsCodes.put(c.str("Mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
            s.smsCodes.put(c.str("Mobile") + ":seq", seq);
            return ajax(1, "发送成功", seq);
        });
        server.on("Contract/BindCard", c -> {
            String mobile = c.str("Mobile");
            if (!String.valueOf(c.str("SmsCode")).equals(s.smsCodes.get(mobile))
                    || !String.valueOf(c.str("SignSeqNO")).equals(s.smsCodes.get(mobile + ":seq"))) {
                return ajax(0, "验证码错误", null);
            }
            String cardNo = String.valueOf(c.str("BankCardNO"));
            // the contract's card, in the name that its ID card step saved, is the card that withdrawals go to
            String holder = idCardStep(c.me(), "name", "FullName");
            // Merge order is params, then the bank fields, then the fixed fields, so a sent
            // PersonID, AccountName or IsBind is overwritten.
            JsonObject card = s.insert("MobileBankCard", "MobileBankCardID", Json.merge(c.params.deepCopy(), Json.merge(cardBank(s, cardNo),
                    Json.of("PersonID", c.myId(), "AccountNO", cardNo, "AccountName", holder == null ? "" : holder, "Mobile", mobile, "IsBind", 1))));
            pick(s, "MobileBankCard", "IsChecked", c.myId(), Json.lng(card, "MobileBankCardID"));
            // The card's id is stored here, and GetSign compares it with 0.
            update(c.me(), Json.of("ContractCardBound", Json.lng(card, "MobileBankCardID")));
            return ajax(1, "绑定成功", null);
        });
        server.on("Contract/GetAgreement", c -> ajax(1, null, "upload/contract/sign.html?personID=" + c.myId()));
        server.on("Contract/GetSignAgreement", c -> ajax(1, null, Json.of("res", "1", "url", "upload/contract/account.html?personID=" + c.myId(),
                "jrlNo", "J" + c.myId())));
        // the contract's progress as the app reads it: the step to do (20 register, 22 ID card, 23 open the account,
        // 26 sign the contract, 24 bind a bank card), "1" when all is done
        server.on("Contract/GetSign", c -> {
            JsonObject me = c.me();
            // The steps are tested in order and the first unfinished one is answered: registered
            // and ID saved but no account opened gives "23".
            return Json.lng(me, "ContractDone") == 1 ? "1" : Json.lng(me, "ContractRegistered") == 0 ? "20" : Json.lng(me, "ContractIdSaved") == 0 ? "22"
                    : Json.lng(me, "ContractAccountOpened") == 0 ? "23" : Json.lng(me, "ContractSigned") == 0 ? "26"
                    : Json.lng(me, "ContractCardBound") == 0 ? "24" : "1";
        });
        // the submit of the server's own pages that the app shows in a web view: doc "account" opens the
        // fund account, "contract" signs the contract; without a doc the whole signing is done (as on the web)
        server.on("Contract/Sign", c -> {
            String doc = c.str("doc");
            // Any doc other than account, such as contract, sets ContractSigned.
            update(c.me(), Json.of(doc == null ? "ContractDone" : "account".equals(doc) ? "ContractAccountOpened" : "ContractSigned", 1));
            return OK;
        });
        // 0 without a login; otherwise the ContractSigned value.
        server.on("Contract/GetSignStatus", c -> c.person == null ? 0 : Json.lng(c.person, "ContractSigned"));
        server.on("ShopApply/Add", c -> {
            // One application per person; Update changes the existing one.
            if (!s.mine("ShopApply", c.myId()).isEmpty()) {
                return "您已提交过申请";
            }
            JsonObject row = s.insert("ShopApply", "ShopApplyID", c.params.deepCopy());
            row.addProperty("PersonID", c.myId());
            row.addProperty("MobilePersonID", c.myId());
            row.addProperty("Status", 0);
            row.addProperty("FlowStatus", 0);
            // Base64 photos become stored files, and the location name is filled in.
            storeShopImages(s, row);
            return OK;
        });
        // the person's own application sent again (the app sends no id): it waits for the company's review again
        server.on("ShopApply/Update", c -> {
            List<JsonObject> mine = s.mine("ShopApply", c.myId());
            if (mine.isEmpty()) {
                return "记录不存在";
            }
            JsonObject row = mine.get(0);
            long id = Json.lng(row, "ShopApplyID");
            update(row, c.params);
            // The id is put back after the merge, so a ShopApplyID in the request cannot change
            // it. Status and FlowStatus return to 0 and Memo is cleared.
            update(row, Json.of("ShopApplyID", id, "Status", 0, "FlowStatus", 0, "Memo", ""));
            storeShopImages(s, row);
            return OK;
        });
        server.on("ShopApply/AddAutographData", c -> edit(s, c, "ShopApply", "ShopApplyID"));
        // the signature sent: the application waits for the company's review again
        server.on("ShopApply/AddAutographUrl", c -> {
            // FlowStatus 2 is set on each of the person's applications.
            s.mine("ShopApply", c.myId()).forEach(r -> update(r, Json.of("AutographImgUrl", c.str("imgurl"), "FlowStatus", 2)));
            return OK;
        });
        // the company's review in its back office (no app calls it): FlowStatus -1 refused, 1 approved to sign the
        // contract, -2 signature refused, 3 approved (Status 1, with the product authorization's image); Memo tells why
        server.on("ShopApply/Audit", c -> {
            // Only FlowStatus 3 sets Status 1 and an authorization image path built from the
            // application id; any other status sets Status 0 and an empty path. personID names the
            // applicant.
            boolean approved = c.lng("flowStatus") == 3;
            s.mine("ShopApply", c.lng("personID")).forEach(r -> update(r, Json.of("FlowStatus", c.lng("flowStatus"),
                    "Status", approved ? 1 : 0, "Memo", c.str("memo") != null ? c.str("memo") : "",
                    "ProductAuthorizationImgUrl", approved ? "upload/shop-authorization/" + Json.lng(r, "ShopApplyID") + ".jpg" : "")));
            return OK;
        });
        server.on("ShopApply/GetEntityByPersonID", c -> {
            List<JsonObject> mine = s.mine("ShopApply", c.myId());
            // Code 0 when there is no application, else code 1 with the first row.
            return mine.isEmpty() ? ajax(0, "未申请", null) : ajax(1, null, mine.get(0));
        });
    }

    // ---- helpers ----

    private static Object token(Store s, Call c) {
        JsonObject person;
        // Both grants look the person up before the grant type is checked: refresh_token by the
        // key "refresh:" + token, anything else by username as the mobile. An unknown grant type
        // then always gets unsupported_grant_type, whatever the credentials.
        if ("refresh_token".equals(c.str("grant_type"))) {
            Long id = s.tokens.get("refresh:" + c.str("refresh_token"));
            person = id == null ? null : s.person(id);
        } else {
            person = s.personByMobile(c.str("username"));
            String sent = c.str("Password");
            // The sent Password may be the stored text or its URL-safe Base64 form: stored abc123
            // accepts abc123 or YWJjMTIz.
            if (person != null && !Json.str(person, "PassWord").equals(sent) && !Json.str(person, "PassWord").equals(decoded(sent))) {
                person = null;
            }
        }
        if (!"password".equals(c.str("grant_type")) && !"refresh_token".equals(c.str("grant_type"))) {
            return new Reply(400, Json.of("error", "unsupported_grant_type", "error_description", "不支持的授权类型"));
        }
        if (person == null) {
            return new Reply(400, Json.of("error", "invalid_grant", "error_description", "用户名或密码错误"));
        }
        // Two fresh 32-hex-character tokens both map to the PersonID; the refresh token is stored
        // under the "refresh:" prefix.
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(access, Json.lng(person, "PersonID"));
        s.tokens.put("refresh:" + refresh, Json.lng(person, "PersonID"));
        // expires_in is 86399 seconds, and expires_intime is that same moment in epoch
        // milliseconds.
        return Json.of("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 86399,
                "userName", Json.str(person, "Mobile"), "expires_intime", System.currentTimeMillis() + 86399000L);
    }

    /** The login screen sends the password as URL-safe Base64 text (PasswordUtils.encrypt); its plain text, or null. */
    private static String decoded(String sent) {
        try {
            return sent == null ? null : new String(Base64.getUrlDecoder().decode(sent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String checkCode(Store s, Call c, String mobile) {
        // Returns error text when no code is stored for the mobile or the sent SmsCode differs,
        // and null when the code passes. The code is not removed, so it stays usable until a new
        // one replaces it.
        String sent = mobile == null ? null : s.smsCodes.get(mobile);
        return sent == null || !sent.equals(c.str("SmsCode")) ? "验证码不正确" : null;
    }

    private static String setPassword(JsonObject person, Call c) {
        String password = c.str("NewPassword");
        // The same rules as Register: not missing, not empty, and both entries equal.
        if (password == null || password.isEmpty() || !password.equals(c.str("NewPassword2"))) {
            return "两次输入的密码不一致";
        }
        person.addProperty("PassWord", password);
        return OK;
    }

    /** The person without the password. */
    static JsonObject view(JsonObject person) {
        if (person == null) {
            return null;
        }
        // DESPersonID is made once and stored on the person, so later views repeat the same value.
        if (!person.has("DESPersonID")) {
            // the person's id as the web pages and shared links carry it, opaque and the person's own
            person.addProperty("DESPersonID", UUID.randomUUID().toString().replace("-", ""));
        }
        // The changes are made on a copy, so the stored row keeps its password and gains no
        // MobilePersonID.
        JsonObject v = person.deepCopy();
        v.remove("PassWord");
        v.addProperty("MobilePersonID", Json.lng(person, "PersonID"));
        return v;
    }

    private static String update(JsonObject row, JsonObject fields) {
        JsonObject changes = fields.deepCopy();
        // Identity keys are dropped in any letter case, so a sent "mobile" or "PERSONID" is
        // ignored. Every other sent field overwrites or adds to the row, and the answer is always
        // OK.
        for (String fixed : new String[]{"PersonID", "Mobile", "PassWord", "MobilePersonID"}) {
            changes.keySet().removeIf(k -> k.equalsIgnoreCase(fixed));
        }
        Json.merge(row, changes);
        return OK;
    }

    private static JsonObject part(JsonObject person, String name) {
        // The sub-object is made on first access with the person's id and mobile. It is returned
        // as the live nested object, so changes to it change the person.
        if (!person.has(name)) {
            person.add(name, Json.of("MobilePersonID", Json.lng(person, "PersonID"), "Mobile", Json.str(person, "Mobile")));
        }
        return person.getAsJsonObject(name);
    }

    private static JsonObject personData(Store s, JsonObject me) {
        return Json.of("MobilePerson", view(me), "PersonContact", contact(s, me), "PersonSkin", part(me, "Skin"),
                "PersonHealth", part(me, "Health"), "PersonChildrenList", array(s.mine("PersonChildren", Json.lng(me, "PersonID"))));
    }

    /** The person's contact data: area names from the region table, choices by their names, "请选择" for an unset address. */
    private static JsonObject contact(Store s, JsonObject me) {
        // This works on view's copy, so the placeholders and names never get stored.
        JsonObject v = view(me);
        for (String kind : new String[]{"Register", "Resident"}) {
            if (Json.str(me, kind + "Address") == null) {
                v.addProperty(kind + "Address", "请选择");
            }
            v.addProperty(kind + "LocationName", areaName(s, Json.lng(me, kind + "LocationID")));
        }
        v.addProperty("MarriageStatus", Json.lng(me, "MarriageStatus"));
        v.addProperty("EducationType", dictName(s, "文化程度", Json.lng(me, "Education")));
        v.addProperty("MarriageStatusType", dictName(s, "婚姻状况", Json.lng(me, "MarriageStatus")));
        v.addProperty("BirthdayStr", Json.str(me, "Birthday"));
        v.addProperty("MateBirthdayStr", Json.str(me, "MateBirthday"));
        return v;
    }

    /** A copy of the record with "请填写" in each text field not written yet. */
    private static JsonObject unwritten(JsonObject record, String... fields) {
        JsonObject v = record.deepCopy();
        for (String field : fields) {
            if (Json.str(v, field) == null) {
                v.addProperty(field, "请填写");
            }
        }
        return v;
    }

    static String dictName(Store s, String type, long value) {
        // The first Dictionary row with that type name and value, else null.
        JsonObject d = s.first("Dictionary", r -> type.equals(Json.str(r, "DictTypeName")) && Json.lng(r, "DictValue") == value);
        return d == null ? null : Json.str(d, "DictName");
    }

    private static JsonObject realName(JsonObject me) {
        // With no person, the answer is status 0 with an empty card number.
        if (me == null) {
            return Json.of("CardAuditStatus", 0, "RealCardNO", "");
        }
        // RealCardNO is "" rather than null when no card number is stored; IsCardUpload depends on
        // CardImageUrl alone.
        return Json.of("PeronsID", Json.lng(me, "PersonID"), "Mobile", Json.str(me, "Mobile"), "FullName", Json.str(me, "FullName"),
                "CardNO", Json.str(me, "CardNO"), "RealCardNO", Json.str(me, "CardNO") == null ? "" : Json.str(me, "CardNO"), "CardUrl1", Json.str(me, "CardImageUrl"),
                "CardUrl2", Json.str(me, "CardImageUrl2"), "IsCardUpload", Json.str(me, "CardImageUrl") == null ? 0 : 1,
                "CardAuditStatus", Json.lng(me, "CardAuditStatus"), "RejectCause", Json.str(me, "RejectCause"), "IsEnabled", 1,
                "SuccessMessage", Json.lng(me, "CardAuditStatus") == 1 ? "实名认证已通过" : null);
    }

    /** The bank of a card by its number's leading digits (the bank table's CardBin): its id, name and "name(last four digits)". */
    private static JsonObject cardBank(Store s, String cardNo) {
        // The first bank whose CardBin starts the number wins; a missing CardBin is compared as
        // the text "null".
        JsonObject bank = s.first("Bank", b -> cardNo.startsWith(String.valueOf(Json.str(b, "CardBin"))));
        String name = bank == null ? "银行卡" : Json.str(bank, "BankName");
        // Math.max keeps a number shorter than four digits whole in the brackets.
        return Json.of("BankID", bank == null ? 0 : Json.lng(bank, "BankID"), "BankName", name,
                "BankNameStr", name + "(" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + ")");
    }

    /** Marks one row of the person's rows with flag = 1 and the others 0. */
    private static void pick(Store s, String table, String flag, long personId, long id) {
        // The id field is the table name plus ID, such as MobileContactID. If none of the person's
        // rows has the id, all of them become 0.
        String idField = table + "ID";
        for (JsonObject row : s.mine(table, personId)) {
            row.addProperty(flag, Json.lng(row, idField) == id ? 1 : 0);
        }
    }

    static String edit(Store s, Call c, String table, String idField) {
        JsonObject row = s.byId(table, idField, c.lng(idField));
        // Only a row owned by the caller is changed; the id is read from the parameter named like
        // the id field.
        if (row == null || Json.lng(row, "PersonID") != c.myId()) {
            return "记录不存在";
        }
        update(row, c.params);
        return OK;
    }

    /** An application's photos sent as Base64 kept as files, and the names the screens show filled in. */
    private static void storeShopImages(Store s, JsonObject row) {
        // A missing or non-array ApplyShopImgs means nothing to store. Entries with Base64 get an
        // ImgUrl and lose the Base64 text.
        JsonArray images = row.has("ApplyShopImgs") && row.get("ApplyShopImgs").isJsonArray() ? row.getAsJsonArray("ApplyShopImgs") : new JsonArray();
        for (JsonElement e : images) {
            JsonObject image = e.getAsJsonObject();
            if (Json.str(image, "Base64") != null) {
                image.addProperty("ImgUrl", storeImage(s, Json.str(image, "Base64")));
                image.remove("Base64");
            }
        }
        for (String field : new String[]{"BusinessLicenceImgUrl", "CirculativeLicenseImgUrl", "FoodHygieneLicenseImgUrl"}) {
            String value = Json.str(row, field);
            if (value == null) {
                value = "";
            } else if (!value.isEmpty() && !value.startsWith("upload/") && !value.startsWith("http")) {
                value = storeImage(s, value);
            }
            row.addProperty(field, value);
        }
        // The area name uses dashes in place of spaces: "A B C" becomes "A-B-C".
        row.addProperty("LocationName", areaName(s, Json.lng(row, "LocationID")).replace(" ", "-"));
    }

    private static String storeImage(Store s, String base64) {
        String path = "upload/shop-img/" + s.newId() + ".jpg";
        // The basic decoder rejects line breaks and a data: prefix by throwing
        // IllegalArgumentException.
        s.files.put(path, Base64.getDecoder().decode(base64));
        return path;
    }

    /** An address's edit, with its area's full name ("province city county") from the region table. */
    private static String editContact(Store s, Call c) {
        String result = edit(s, c, "MobileContact", "MobileContactID");
        // The row is read again after edit, so the name follows the LocationID just written.
        JsonObject row = s.byId("MobileContact", "MobileContactID", c.lng("MobileContactID"));
        if (row != null) {
            row.addProperty("LocationName", areaName(s, Json.lng(row, "LocationID")));
        }
        return result;
    }

    /** The names of an area and of the areas above it, top first, joined by spaces. */
    static String areaName(Store s, long locationId) {
        StringBuilder name = new StringBuilder();
        for (JsonObject area = s.byId("Location", "LocationID", locationId); area != null;
             area = s.byId("Location", "LocationID", Json.lng(area, "ParentID"))) {
            // Each parent's name is put in front, and only the first name found (the deepest) has
            // no trailing space: county, city, province gives "province city county". An unknown
            // id gives "".
            name.insert(0, name.length() == 0 ? Json.str(area, "LocationName") : Json.str(area, "LocationName") + " ");
        }
        return name.toString();
    }

    private static String delete(Store s, Call c, String table, String idField) {
        long id = c.lng(idField);
        // removeIf reports whether a row was removed, so an unknown id or another person's row
        // gives the error text.
        return s.table(table).removeIf(r -> Json.lng(r, idField) == id && Json.lng(r, "PersonID") == c.myId()) ? OK : "记录不存在";
    }

    private static boolean isFriend(Store s, long me, JsonObject other) {
        long id = Json.lng(other, "PersonID");
        // Checks one direction only: the caller's own Friend row for the other person.
        return s.first("Friend", f -> Json.lng(f, "PersonID") == me && Json.lng(f, "FriendPersonID") == id) != null;
    }

    private static JsonObject friendRow(Store s, long owner, JsonObject other) {
        // RemarkName starts as the other's nickname. The balance is a snapshot taken when the row
        // is built, and the wallet read may create that wallet.
        return Json.of("PersonID", owner, "FriendPersonID", Json.lng(other, "PersonID"), "Mobile", Json.str(other, "Mobile"),
                "RemarkName", Json.str(other, "NickName"), "HeadUrl", Json.str(other, "HeadUrl"), "Sex", Json.lng(other, "Sex"),
                "IsRealName", Json.lng(other, "CardAuditStatus") == 1 ? 1 : 0,
                "TotalKangGuo", Json.dbl(wallet(s, Json.lng(other, "PersonID"), KANGGUO), "Balance"));
    }

    private static Object friendView(Store s, long me, JsonObject other) {
        if (other == null) {
            return base(0, "用户不存在", null);
        }
        // IsHaveUnAudited is 1 when the caller has a pending (Status 0) application to that
        // person.
        boolean pending = s.first("FriendApply", a -> Json.lng(a, "PersonID") == Json.lng(other, "PersonID")
                && Json.lng(a, "ApplyPersonID") == me && Json.lng(a, "Status") == 0) != null;
        return base(1, null, Json.merge(friendRow(s, me, other), Json.of("IsFriend", isFriend(s, me, other) ? 1 : 0,
                "IsHaveUnAudited", pending ? 1 : 0)));
    }

    /** A notification; targetType and targetId tell the app's list which screen a tap opens (1 an order, 17 the friend applications). */
    static void notify(Store s, long to, int type, String title, String content, int targetType, long targetId) {
        // ShowType 0, so these rows never qualify for GetShowDialogNotify, which needs ShowType 1.
        s.insert("Notify", "NotifyID", Json.of("ReceiverID", to, "NotifyType", type, "Title", title, "Content", content,
                "TargetType", targetType, "TargetID", targetId, "IsRead", 0, "ShowType", 0, "CreateTimeText", Store.now()));
    }

    private static JsonArray signItems(Store s, JsonObject me) {
        JsonArray days = me.has("SignDays") ? me.getAsJsonArray("SignDays") : new JsonArray();
        JsonArray items = new JsonArray();
        List<JsonObject> rules = s.table("SignItem");
        for (int i = 0; i < rules.size(); i++) {
            int day = i + 1;
            boolean signed = days.contains(new JsonPrimitive(day));
            // a day still to come is blank: the screen leaves it alone
            items.add(Json.merge(rules.get(i).deepCopy(), Json.of("DayNO", String.valueOf(day),
                    "SignType", signed ? "已签到" : toCome(me, days, day) ? "" : day == days.size() + 1 ? "签到" : "未签到")));
        }
        return items;
    }

    /** A day of the seven still to come: after the next one to sign, or the next one once today is signed. */
    private static boolean toCome(JsonObject me, JsonArray days, int day) {
        return day > days.size() + 1 || day == days.size() + 1 && Store.today().equals(Json.str(me, "LastSignDate"));
    }

    /** A field that the contract's ID card step saved (name, idcard), else the person's own (FullName, CardNO). */
    static String idCardStep(JsonObject me, String saved, String person) {
        return Json.str(me, saved) != null ? Json.str(me, saved) : Json.str(me, person);
    }

    /** The person's wallet of an account type, made on first use. */
    static JsonObject wallet(Store s, long personId, int accountType) {
        // The first wallet with that owner and type. A new one starts at 0.0 with status 1, so any
        // read also creates the wallet.
        JsonObject w = s.first("Wallet", r -> Json.lng(r, "EntityID") == personId && Json.lng(r, "AccountType") == accountType);
        if (w == null) {
            w = s.insert("Wallet", "WalletID", Json.of("EntityID", personId, "EntityType", "MobilePerson", "AccountType", accountType,
                    "Balance", 0.0, "FrozenBalance", 0.0, "Status", 1));
        }
        return w;
    }

    /** Moves money in or out of a wallet and writes the transaction record. */
    static void transfer(Store s, long personId, int accountType, double amount, int transType, String memo) {
        JsonObject w = wallet(s, personId, accountType);
        double before = Json.dbl(w, "Balance");
        // There is no floor here; callers that must not overdraw check the balance first. 10.0
        // with -2.5 records BalanceBefore 10.0, MoneyAlter -2.5 and BalanceAfter 7.5.
        w.addProperty("Balance", before + amount);
        s.insert("WalletTransRecords", "WalletTransRecordsID", Json.of("WalletID", Json.lng(w, "WalletID"), "EntityID", personId,
                "AccountType", accountType, "TransType", transType, "TransTypeText", memo, "Memo", memo, "MoneyAlter", amount,
                "BalanceBefore", before, "BalanceAfter", before + amount, "TransTime", Store.now(), "TransTimeText", Store.now()));
    }
}
