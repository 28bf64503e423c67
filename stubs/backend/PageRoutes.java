/*
 * Part of the backend stand-in (see BackendServer): the server's own web pages that the app's screens load
 * (h5/NAME.html, the contract pages under upload/contract/ and the documents under about/). Each page is the body file pages/NAME.html
 * in the frame pages/frame.html, filled on each request from the stand-in's state ({{name}} marks a value);
 * its buttons ask the stand-in's routes as the page's person and tell the screen what happened through the
 * app's script interfaces AndroidWebView (postEvent) and FinishAndroidWebView (see frame.html).
 */
package backend;

import backend.BackendServer.Json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Store.result;

final class PageRoutes {
    /** The health card's service pages: the title of each; the first seven open in the health check's screen. */
    private static final String[][] HEALTH_PAGES = {{"hospital", "体检机构"}, {"expert", "专家团队"}, {"checkOrder", "体检预约"},
            {"orderSearch", "预约查询"}, {"reportOrder", "报告解读预约"}, {"tips", "温馨提示"}, {"exchange", "亲友兑换"},
            {"questionSearch", "问题查询"}, {"healthReport", "健康体检报告"}, {"healthSelfTest", "健康自检"},
            {"serviceIntroduce", "服务介绍"}};

    private PageRoutes() {
    }

    static void register(BackendServer server) {
        Store s = server.store;

        // ---- seckill and auction (the person by desPersonId; a person it doesn't know is offered the login) ----
        server.on("h5/secKillList.html", c -> {
            StringBuilder rows = new StringBuilder();
            for (JsonObject kill : s.table("SecKill")) {
                for (JsonElement e : kill.getAsJsonArray("SecKillDetailList")) {
                    JsonObject d = e.getAsJsonObject();
                    rows.append(row(Json.str(d, "ImageUrl"), Json.str(d, "ProductName"), "秒杀价 ¥" + money(d, "SecKillPrice") + "　原价 ¥"
                            + money(d, "Price") + "　限量" + Json.lng(d, "SecKillQty") + "件　" + Json.str(kill, "KillDateStr") + " "
                            + Json.str(kill, "KillStatusStr"), button("分享", "sec_kill_share", Json.str(d, "ProductName"), Json.str(d, "ImageUrl"))));
                }
            }
            return page("秒杀活动", "secKillList", "rows", rows, "login", person(s, c) == null ? button("登录", "sec_kill_to_login") : "");
        });
        server.on("h5/auctionList.html", c -> {
            JsonObject me = person(s, c);
            StringBuilder rows = new StringBuilder();
            for (JsonObject a : s.table("Auction")) {
                JsonObject p = s.byId("Product", "ProductID", Json.lng(a, "ProductID"));
                boolean leading = me != null && Json.lng(a, "BidPersonID") == Json.lng(me, "PersonID");
                rows.append(row(Json.str(p, "ImageUrl"), "竞拍 " + Json.str(p, "ProductName"), Json.str(a, "BeginDateStr") + " "
                        + Json.str(a, "BeginStatusStr") + "　当前出价 " + Json.dbl(a, "KangGuo") + " 康果" + (leading ? "（您领先）" : ""),
                        "<button data-call=\"Auction/Bid?auctionID=" + Json.lng(a, "AuctionID") + "\">出价</button>"
                                + button("分享", "auction_activity_share", "竞拍 " + Json.str(p, "ProductName"), Json.str(p, "ImageUrl"))));
            }
            return page("竞拍活动", "auctionList", "rows", rows, "login", me == null ? button("登录", "auction_to_login") : "");
        });
        // a bid of the auction page: 10 KangGuo above the last, which the person's KangGuo must cover; the back office
        // settles the auction when it ends
        server.on("Auction/Bid", c -> {
            JsonObject a = s.byId("Auction", "AuctionID", c.lng("auctionID"));
            double bid = Json.dbl(a, "KangGuo") + 10;
            if (a == null || Json.dbl(AccountRoutes.wallet(s, c.myId(), AccountRoutes.KANGGUO), "Balance") < bid) {
                return result(false, a == null ? "竞拍不存在" : "康果不足，出价需 " + bid + " 康果", null);
            }
            a.addProperty("KangGuo", bid);
            a.addProperty("BidPersonID", c.myId());
            s.insert("AuctionBid", "AuctionBidID", Json.of("AuctionID", Json.lng(a, "AuctionID"), "PersonID", c.myId(), "KangGuo", bid));
            return result(true, "出价成功", null);
        });
        server.on("h5/auctionResult.html", c -> {
            JsonObject me = person(s, c);
            StringBuilder rows = new StringBuilder();
            for (JsonObject a : s.table("Auction")) {
                List<JsonObject> bids = me == null ? List.of() : s.where("AuctionBid", b -> Json.lng(b, "AuctionID") == Json.lng(a, "AuctionID")
                        && Json.lng(b, "PersonID") == Json.lng(me, "PersonID"));
                if (!bids.isEmpty()) {
                    JsonObject p = s.byId("Product", "ProductID", Json.lng(a, "ProductID"));
                    rows.append(row(Json.str(p, "ImageUrl"), "竞拍 " + Json.str(p, "ProductName"), "我的出价 "
                            + Json.dbl(bids.get(bids.size() - 1), "KangGuo") + " 康果　当前出价 " + Json.dbl(a, "KangGuo") + " 康果　"
                            + (Json.lng(a, "BidPersonID") == Json.lng(me, "PersonID") ? "领先" : "已被超出"), ""));
                }
            }
            return page("我的竞拍", "auctionResult", "rows", rows.length() == 0 ? "<p class=\"note\">暂无竞拍记录</p>" : rows,
                    "login", me == null ? button("登录", "auction_my_to_login") : "");
        });

        // ---- lucky draw: the person's KangGuo and draws; a turn through LuckyDraw/Draw with the page's token ----
        server.on("h5/luckyDraw.html", c -> {
            JsonObject me = person(s, c);
            StringBuilder rows = new StringBuilder();
            List<JsonObject> draws = me == null ? new ArrayList<>() : s.mine("LuckyDraw", Json.lng(me, "PersonID"));
            Collections.reverse(draws);
            draws.forEach(d -> rows.append(row(null, Json.str(d, "Memo"), Json.str(d, "LuckyDrawName") + "　" + Json.str(d, "CreateTimeText"), "")));
            return page("幸运大转盘", "luckyDraw", "balance", me == null ? 0
                    : Json.dbl(AccountRoutes.wallet(s, Json.lng(me, "PersonID"), AccountRoutes.KANGGUO), "Balance"),
                    "rows", rows.length() == 0 ? "<p class=\"note\">暂无抽奖记录</p>" : rows);
        });
        server.on("h5/luckyDrawPrize.html", c -> {
            JsonObject me = person(s, c);
            JsonObject d = s.byId("LuckyDraw", "PersonLuckyDrawID", c.lng("personLuckyDrawId"));
            boolean mine = d != null && me != null && Json.lng(d, "PersonID") == Json.lng(me, "PersonID");
            return page(c.str("luckyDrawName") + " 奖品", "luckyDrawPrize", "prize", mine ? row(null, Json.str(d, "Memo"),
                    (Json.lng(d, "IsGetLucky") == 1 ? "已中奖" : "未中奖") + "　编号 " + Json.str(d, "LuckyDrawNO") + "　"
                            + Json.str(d, "CreateTimeText"), "")
                    : "<p class=\"note\">没有这条抽奖记录</p>");
        });

        // ---- an order's pages (by orderNo): online pay stands in for the payment service, which answers unpaid ----
        BackendServer.Route pay = c -> {
            JsonObject o = order(s, c);
            return page(c.str("payType") != null ? "支付宝支付" : "在线支付", "onlinePay", "order", orderRow(o),
                    "due", o == null ? "0.00" : money(o, "TotalOnlineMoney"));
        };
        server.on("h5/onlinePay.html", pay);
        server.on("h5/zfbPay.html", pay);
        server.on("h5/shoppingComplete.html", c -> page("下单成功", "shoppingComplete", "order", orderRow(order(s, c))));
        server.on("h5/invoice.html", c -> {
            JsonObject o = order(s, c);
            JsonObject buyer = o == null ? null : s.person(Json.lng(o, "PersonID"));
            return page("发票详情", "invoice", "order", orderRow(o), "no", esc(c.str("invoiceResultNo")),
                    "buyer", esc(buyer == null || Json.str(buyer, "InvoiceTitle") == null ? "个人" : Json.str(buyer, "InvoiceTitle")),
                    "status", o != null && "0000".equals(Json.str(o, "InvoiceResultStatus")) ? "已开具" : "开具中");
        });

        // ---- the e-sign contract's pages: the person by the personID that Contract/GetAgreement's links carry ----
        server.on("h5/contractGuide.html", c -> page("签约说明", "contractGuide"));
        server.on("h5/supportBankList.html", c -> {
            StringBuilder rows = new StringBuilder();
            s.table("Bank").forEach(b -> rows.append(row(null, Json.str(b, "FullName"), "卡号以 " + Json.str(b, "CardBin") + " 开头", "")));
            return page("支持银行列表", "supportBankList", "rows", rows);
        });
        server.on("upload/contract/account.html", c -> contract(s, c, "开通账户协议", "account"));
        server.on("upload/contract/sign.html", c -> contract(s, c, "电子签约合同", "contract"));

        // ---- agreements and strategies ----
        server.on("h5/vipAgreement.html", c -> page("会员协议", "vipAgreement"));
        server.on("h5/disclaimer.html", c -> page("会员注册协议及免责声明", "disclaimer"));
        // the app's documents (AboutPageActivity: about/NAME.html)
        for (String[] doc : new String[][]{{"about_us", "关于我们"}, {"disclaimer", "免责声明"}, {"health_service", "健康服务协议"},
                {"manual", "使用手册"}, {"privacy_policy", "隐私政策"}}) {
            server.on("about/" + doc[0] + ".html", c -> page(doc[1], doc[0]));
        }
        server.on("h5/groupStrategy.html", c -> {
            StringBuilder rows = new StringBuilder();
            s.table("ProductGroup").forEach(g -> rows.append(row(Json.str(g, "ProductImage"), Json.str(g, "ProductName"), Json.lng(g, "PeopleCount")
                    + "人成团　团购价 ¥" + money(g, "GroupPrice") + "　" + Json.lng(g, "TimeLimit") + "小时内有效", "")));
            JsonObject kangGuo = s.first("Parameter", p -> "PersonAssistance_KangGuo".equals(Json.str(p, "PCode")));
            return page("助力攻略", "groupStrategy", "rows", rows, "assist", esc(Json.str(kangGuo, "PValue")));
        });
        server.on("h5/healthTreeStrategy.html", c -> {
            StringBuilder rows = new StringBuilder();
            s.table("TreeTask").forEach(t -> rows.append(row(null, Json.str(t, "TaskName"), Json.str(t, "Intro") + "　每日最多 "
                    + Json.lng(t, "MaxScore") + " 积分", "")));
            return page("成长攻略", "healthTreeStrategy", "rows", rows);
        });

        // ---- the person's gifts and shop contract (by desPersonId) ----
        server.on("h5/openBox.html", c -> {
            JsonObject me = person(s, c);
            List<JsonObject> orders = me == null ? List.of() : s.mine("Order", Json.lng(me, "PersonID"));
            StringBuilder rows = new StringBuilder();
            for (JsonObject g : s.table("Gift")) {
                JsonObject got = orders.stream().filter(o -> Json.dbl(o, "TotalMoney") >= Json.dbl(g, "MinMoney")).findFirst().orElse(null);
                rows.append(row(Json.str(g, "ImageUrl"), Json.str(g, "ProductName"), "单笔订单满 ¥" + money(g, "MinMoney") + " 随箱赠送　"
                        + (got == null ? "未达成" : "已获得（订单 " + Json.str(got, "OrderNO") + "）"), ""));
            }
            return page("开箱有礼", "openBox", "rows", rows);
        });
        server.on("h5/salesContract.html", c -> {
            JsonObject me = person(s, c);
            List<JsonObject> apply = me == null ? List.of() : s.mine("ShopApply", Json.lng(me, "PersonID"));
            return page("零售店铺产品销售合同", "salesContract", "name", esc(me == null ? "" : Json.str(me, "FullName")),
                    "mobile", esc(me == null ? "" : Json.str(me, "Mobile")),
                    "address", esc(apply.isEmpty() ? "" : Json.str(apply.get(0), "Address")),
                    "sign", apply.isEmpty() || Json.str(apply.get(0), "AutographImgUrl") == null ? "未签名" : "已签名");
        });

        // ---- the health card's service pages: the card holder (by cardNo) and the health checks the holder ordered ----
        for (int i = 0; i < HEALTH_PAGES.length; i++) {
            String[] health = HEALTH_PAGES[i];
            boolean check = i < 7;
            server.on("h5/" + health[0] + ".html", c -> {
                String cardNo = String.valueOf(c.str("cardNo"));
                JsonObject holder = s.first("MobilePerson", p -> cardNo.equals(Json.str(p, "CardNO")));
                StringBuilder rows = new StringBuilder();
                if (holder != null) {
                    s.where("Order", o -> Json.lng(o, "PersonID") == Json.lng(holder, "PersonID") && "AddCloudHealthOrder".equals(Json.str(o, "OrderKind")))
                            .forEach(o -> rows.append(orderRow(o)));
                }
                return page(health[1], "health", "holder", esc(holder == null ? "未找到持卡人" : Json.str(holder, "FullName") + "　卡号 " + cardNo),
                        "rows", rows.length() == 0 ? "<p class=\"note\">暂无体检服务记录</p>" : rows,
                        "back", button("返回", check ? "cloud_hospital_activity_back" : "cloud_health_activity_back"),
                        "main", button("健康服务首页", check ? "auction_to_main" : "detail_to_main"));
            });
        }

        // ---- the identity check's page (RPSDK.start opens it with the check's token): it runs the check through the RP bridge ----
        server.on("rp/verify", c -> page("实名认证", "rpVerify"));
    }

    /** The account or contract agreement of the person, in the name and ID number its ID card step saved: its button signs through Contract/Sign and closes the page. */
    private static String contract(Store s, BackendServer.Call c, String title, String doc) {
        JsonObject me = s.person(c.lng("personID"));
        return page(title, "contract-" + doc, "name", esc(me == null ? "" : AccountRoutes.idCardStep(me, "name", "FullName")),
                "card", esc(me == null ? "" : AccountRoutes.idCardStep(me, "idcard", "CardNO")), "mobile", esc(me == null ? "" : Json.str(me, "Mobile")));
    }

    /** The person that the page's query names by desPersonId, or null. */
    private static JsonObject person(Store s, BackendServer.Call c) {
        String des = c.str("desPersonId");
        return des == null || des.isEmpty() ? null : s.first("MobilePerson", p -> des.equals(Json.str(p, "DESPersonID")));
    }

    private static JsonObject order(Store s, BackendServer.Call c) {
        String no = String.valueOf(c.str("orderNo"));
        return s.first("Order", o -> no.equals(Json.str(o, "OrderNO")));
    }

    /** An order's number, status, amount and lines. */
    private static String orderRow(JsonObject o) {
        if (o == null) {
            return "<p class=\"note\">订单不存在</p>";
        }
        StringBuilder lines = new StringBuilder();
        for (JsonElement e : o.getAsJsonArray("MallOrderDetailList")) {
            lines.append(Json.str(e.getAsJsonObject(), "ProductName")).append(" ×").append(Json.lng(e.getAsJsonObject(), "QTY")).append("　");
        }
        return row(null, "订单 " + Json.str(o, "OrderNO") + "　" + Json.str(o, "FlowStatusZh"), lines + "合计 ¥" + money(o, "TotalAmount"), "");
    }

    /** A list row: an image (a path under the image server's upload/pi/N3/), a name, a note and the row's buttons. */
    static String row(String image, String name, String note, String buttons) {
        return "<div class=\"row\">" + (image == null ? "" : "<img src=\"/upload/pi/N3/" + esc(image) + "\" alt=\"\">")
                + "<div><b>" + esc(name) + "</b><br><span class=\"note\">" + esc(note) + "</span></div>" + buttons + "</div>\n";
    }

    /** A button that tells the screen the action, with its subject and target (a share's title and image). */
    private static String button(String label, String action, String... subjectAndTarget) {
        return "<button data-act=\"" + action + "\"" + (subjectAndTarget.length == 2 ? " data-subject=\"" + esc(subjectAndTarget[0])
                + "\" data-target=\"" + esc(subjectAndTarget[1]) + "\"" : "") + ">" + label + "</button>";
    }

    static String money(JsonObject o, String field) {
        return money(Json.dbl(o, field));
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The body file pages/NAME.html in the frame, with each {{key}} of the pairs put in (values as they are given). */
    static String page(String title, String name, Object... pairs) {
        String html = resource("frame").replace("{{body}}", resource(name)).replace("{{title}}", esc(title));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            html = html.replace("{{" + pairs[i] + "}}", String.valueOf(pairs[i + 1]));
        }
        return html;
    }

    private static String resource(String name) {
        try (InputStream in = PageRoutes.class.getResourceAsStream("/backend/pages/" + name + ".html")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
