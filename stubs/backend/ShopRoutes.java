/*
 * Part of the backend stand-in (see BackendServer): the shop. Products, categories and ads from the
 * seed; cart, orders and returns, collections, footprints, coupons, group buys and trial products
 * from the calls.
 */
package backend;

import static backend.Store.OK;
import static backend.Store.ajax;
import static backend.Store.array;
import static backend.Store.base;
import static backend.Store.page;
import static backend.Store.result;

import backend.BackendServer.Call;
import backend.BackendServer.Json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ShopRoutes {
    /** FlowStatus of an order: new (awaiting its online payment), paid (awaiting shipping), shipped, received (taken), cancelled. */
    static final int NEW = 50;
    static final int PAID = 51;
    static final int SHIPPED = 52;
    static final int TAKEN = 53;
    static final int CANCELLED = 68;
    /** Status of a return: accepted, waiting for the goods; the goods sent back; done (the order cancelled). */
    static final int RETURN_WAITING_GOODS = 54;
    static final int RETURN_GOODS_SENT = 55;
    static final int RETURN_DONE = 2302;

    private ShopRoutes() {
    }

    static void register(BackendServer server) {
        Store s = server.store;

        // ---- seed lists ----
        server.on("Ad/GetListByType", c -> array(s.where("Ad", a -> c.str("daType", "adType") == null
                || Json.lng(a, "AdType") == c.lng("daType", "adType"))));
        server.on("Ad/GetList", c -> array(s.table("Ad")));
        server.on("AppVersion/Get", c -> s.table("AppVersion").isEmpty() ? null : s.table("AppVersion").get(0));
        server.on("Parameter/GetPValue", c -> Json.str(parameter(s, c.str("pCode")), "PValue"));
        server.on("BonusParameter/GetPValue", c -> Json.str(parameter(s, c.str("pName")), "PValue"));
        server.on("CloudClassroom/GetRewardKangGuoParams", c -> array(s.where("Parameter",
                p -> String.valueOf(Json.str(p, "PCode")).startsWith("Reward"))));
        server.on("Location/GetAll", c -> array(s.table("Location")));
        server.on("Dictionary/GetPageDtoByType", c -> page(c, s.where("Dictionary",
                d -> c.str("dictTypeName") == null || c.str("dictTypeName").equalsIgnoreCase(Json.str(d, "DictTypeName")))));
        server.on("Category/GetEntityList", c -> array(s.table("Category")));
        server.on("Category/GetShowInAppHomeList", c -> array(s.where("Category", r -> Json.lng(r, "IsShowIndex") == 1)));
        server.on("Brand/GetListByEnabled", c -> array(s.table("Brand")));
        server.on("Bank/GetListByEnabled", c -> page(c, s.table("Bank")));
        server.on("Bank/GetAccountNOCheck", c -> {
            String no = String.valueOf(c.str("accountNO"));
            JsonObject bank = s.first("Bank", b -> no.startsWith(String.valueOf(Json.str(b, "CardBin"))));
            return bank == null ? ajax(1, "无法识别的卡号", null) : ajax(0, null, bank);
        });
        server.on("Storage/GetListByEnabled", c -> page(c, s.table("Storage")));
        server.on("Storage/Get", c -> s.first("Storage", r -> Json.lng(r, "IsDefault") == 1));
        server.on("Express/GetList", c -> array(s.table("Express")));
        server.on("Express/GetEntityList", c -> array(s.table("Express")));
        server.on("ExpressFee/GetCostNew", c -> freight(s, c.dbl("money")));
        server.on("ExpressFee/GetCost", c -> freight(s, c.dbl("money")));
        server.on("SearchKeyWord/GetList", c -> array(s.where("SearchKeyWord",
                k -> c.str("keyType") == null || Json.lng(k, "KeyType") == c.lng("keyType"))));
        server.on("HomePage/GetHomePageUrl", c -> ajax(1, null, "upload/video/home.mp4"));
        server.on("Seckill/GetHomeSeckillDetail", c -> s.table("SecKill").isEmpty() ? null : s.table("SecKill").get(0));
        server.on("Auction/GetHomeOneNotExpired", c -> s.table("Auction").isEmpty() ? null : s.table("Auction").get(0));
        server.on("PromotionAnniversary/GetPromotionAnniversaryDto", c -> s.table("PromotionAnniversary").isEmpty() ? null
                : s.table("PromotionAnniversary").get(0));

        // ---- products ----
        server.on("Product/GetMallProductDtoList", c -> page(c, search(s, c)));
        server.on("Product/GetAllSearchProductDtoList", c -> page(c, search(s, c)));
        server.on("Product/GetChangeProductDtoList", c -> page(c, s.where("Product", p -> Json.lng(p, "IsChangeBuy") == 1)));
        server.on("Product/GetTopChangeProductDtoList", c -> {
            List<JsonObject> change = s.where("Product", p -> Json.lng(p, "IsChangeBuy") == 1);
            return page(c, change.subList(0, (int) Math.min(change.size(), c.lng("topCount"))));
        });
        server.on("Product/GetMallHomeProductDtoList", c -> page(c, search(s, c)));
        server.on("Product/GetGuessLikeProductList", c -> {
            List<JsonObject> all = s.where("Product", p -> Json.lng(p, "IsChangeBuy") == 0);
            if (c.person != null) {
                List<JsonObject> cart = s.mine("CartItem", c.myId());
                all.sort(Comparator.comparing(p -> cart.stream().noneMatch(i -> Json.lng(i, "ProductID") == Json.lng(p, "ProductID"))
                        && s.mine("FootMark", c.myId()).stream().anyMatch(f -> Json.lng(f, "ProductID") == Json.lng(p, "ProductID")) ? 0 : 1));
            }
            return c.str("PageIndex") != null ? page(c, all) : array(all);
        });
        server.on("Product/GetProductDto", c -> productDto(s, s.byId("Product", "ProductID", c.lng("id"))));
        server.on("Product/GetProductByNO", c -> productDto(s, s.first("Product", p -> String.valueOf(c.str("no")).equals(Json.str(p, "ProductNO")))));
        server.on("Product/GetEntityListByUpgradeVip", c -> array(s.where("Product", p -> Json.lng(p, "IsUpgradeVip") == 1)));
        server.on("Product/GetPackageDtoList", c -> page(c, s.table("HealthPackage")));
        server.on("Product/GetHealthPackageDto", c -> s.first("HealthPackage", p -> String.valueOf(c.str("id")).equals(Json.str(p, "Id"))));
        server.on("ShareProductDetail/GiftShareKangGuo", c -> shareGift(s, c, "product:" + c.lng("productID")));

        // ---- cart ----
        server.on("ShoppingCart/AddForApp", c -> {
            JsonObject product = s.byId("Product", "ProductID", c.lng("ProductID"));
            if (product == null) {
                return "商品不存在";
            }
            long type = c.lng("CartAddType");
            int qty = (int) Math.max(1, c.lng("QTY"));
            JsonObject item = cartItem(s, c.myId(), c.lng("ProductID"), type);
            if (item == null) {
                item = Json.of("PersonID", c.myId(), "ProductID", c.lng("ProductID"), "ProductNO", Json.str(product, "ProductNO"),
                        "ProductName", Json.str(product, "ProductName"), "CategoryID", Json.lng(product, "CategoryID"),
                        "Price", Json.dbl(product, "MemberPrice"), "PV", Json.dbl(product, "PV"), "KangGuo", Json.dbl(product, "KangGuo"),
                        "ChangePrice", Json.dbl(product, "ChangePrice"), "IsChangeBuy", Json.lng(product, "IsChangeBuy"),
                        "LivePrice", Json.dbl(product, "MemberPrice"), "LivePV", Json.dbl(product, "PV"),
                        "ImageUrl", Json.str(product, "ImageUrl"), "Weight", Json.lng(product, "Weight"), "QTY", 0,
                        "IsZX", Json.lng(product, "IsZX"), "IsLive", type == 2 ? 1 : 0, "IsSelect", 1, "CartAddType", type);
                s.table("CartItem").add(item);
            }
            item.addProperty("QTY", Json.lng(item, "QTY") + qty);
            return OK;
        });
        server.on("ShoppingCart/GetCartNumForApp", c -> base(1, String.valueOf(c.person == null ? 0 : s.mine("CartItem", c.myId()).size()), null));
        server.on("ShoppingCart/GetForWx", c -> cart(s.mine("CartItem", c.myId()), c.myId()));
        server.on("ShoppingCart/Get", c -> cart(s.mine("CartItem", c.myId()), c.myId()));
        server.on("ShoppingCart/GetIsSelect", c -> cart(selected(s, c.myId()), c.myId()));
        server.on("ShoppingCart/GetIsSelectByWx", c -> cart(selected(s, c.myId()), c.myId()));
        server.on("ShoppingCart/GetLuckyBag", c -> cart(selected(s, c.myId()), c.myId()));
        server.on("ShoppingCart/GetCartItemIsSelect", c -> cart(selected(s, c.myId()), c.myId()));
        server.on("ShoppingCart/UpdateQtyForApp", c -> {
            for (JsonElement e : c.list()) {
                JsonObject dto = e.getAsJsonObject();
                JsonObject item = cartItem(s, c.myId(), Json.lng(dto, "ProductID"), Json.lng(dto, "CartAddType"));
                if (item == null) {
                    return "购物车中没有该商品";
                }
                item.addProperty("QTY", Math.max(1, Json.lng(dto, "QTY")));
            }
            return OK;
        });
        server.on("ShoppingCart/UpdateIsSelect", c -> {
            for (JsonElement e : c.list()) {
                JsonObject dto = e.getAsJsonObject();
                JsonObject item = cartItem(s, c.myId(), Json.lng(dto, "ProductID"), Json.lng(dto, "CartAddType"));
                if (item != null) {
                    item.addProperty("IsSelect", Json.lng(dto, "IsSelect"));
                }
            }
            return OK;
        });
        server.on("ShoppingCart/DeleteCartItemByApp", c -> removeFromCart(s, c));
        server.on("ShoppingCart/DeleteCartItemListForApp", c -> removeFromCart(s, c));
        // a registration: Data 1 goes straight to its order, 0 first to the choice of the materials that the selected lines bring
        server.on("ShoppingCart/ValidateTotalMoney", c -> selected(s, c.myId()).isEmpty() ? result(false, "请选择商品", 0)
                : result(true, OK, units(s, c, s.table("PromotionReg").get(0)) > 0 ? 0 : 1));
        // a repeat purchase: selected lines of a promotion's product lead to the choice of its gifts (Extend1, Extend2 their count)
        server.on("ShoppingCart/ValidateRepeat", c -> {
            if (selected(s, c.myId()).isEmpty()) {
                return result(false, "请选择商品", 0);
            }
            JsonObject promotion = s.first("PromotionAnniversary", p -> Json.lng(p, "Enabled") == 1 && units(s, c, p) > 0);
            return promotion == null ? result(true, OK, 1) : Json.merge(result(true, OK, 1),
                    Json.of("Extend1", anniversary(promotion).toString(), "Extend2", String.valueOf(units(s, c, promotion))));
        });
        server.on("ShoppingCart/ValidateGiftExchange", c -> {
            double need = changeTotal(selected(s, c.myId()));
            boolean enough = need <= Json.dbl(AccountRoutes.wallet(s, c.myId(), AccountRoutes.KANGGUO), "Balance");
            return result(enough, enough ? OK : "康果余额不足", enough ? 1 : 0);
        });
        server.on("ShoppingCart/ValidateRegPromotionProduct", c -> result(true, null, OK));
        server.on("ShoppingCart/ValidateRepeatPromotionAnniversary", c -> result(true, null, OK));
        server.on("ShoppingCart/GetAllGift", c -> page(c, gifts(s, c)));
        server.on("ShoppingCart/GetAllGiftForApp", c -> Json.of("PageData", array(gifts(s, c)), "RowCount", gifts(s, c).size(),
                "PageDataTwo", new JsonArray(), "RowCountTwo", 0));
        server.on("ShoppingCart/GetRegPromotionProduct", c -> {
            JsonObject promotion = s.table("PromotionReg").get(0).deepCopy();
            long count = units(s, c, promotion);
            for (JsonElement detail : promotion.getAsJsonArray("PromotionRegDetailDtoList")) {
                detail.getAsJsonObject().addProperty("QTY", Json.lng(detail.getAsJsonObject(), "QTY") * count);
            }
            promotion.addProperty("TotalProductMoney", cartTotal(selected(s, c.myId())));
            return Json.of("Count", count, "PageData", promotion);
        });
        server.on("PromotionDiscount/GetAllNetDiscount", c -> {
            JsonObject discount = promotion(s, "Discount", c.dbl("buyMoney"));
            return result(discount != null, discount == null ? "没有可用的全网通用活动" : null, discount);
        });
        server.on("PromotionDiscount/GetRebateDiscount", c -> {
            JsonObject best = promotion(s, "Rebate", changeTotal(selected(s, c.myId())));
            return base(1, null, best != null ? best : Json.of("PromotionName", "", "BuyMoney", 0, "SubMoney", 0));
        });

        // ---- orders ----
        for (String add : new String[]{"AddRepeat", "AddRetail", "AddSlide", "AddRegister", "AddUpgradeVip", "AddKangGuoChangeOrder",
                "AddLuckyBagOrder", "AddAppGiftExChange", "AddLiveChangeOrderFromApp", "AddProductGroupOrderForApp",
                "AddNewProductEnjoyOrder", "AddCloudHealthOrder", "AddLiveRetail"}) {
            server.on("Order/" + add, c -> addOrder(s, c, add));
        }
        server.on("Order/GetMallList", c -> {
            JsonObject filter = Json.get(c.params, "FilterDto") instanceof JsonObject ? (JsonObject) Json.get(c.params, "FilterDto") : new JsonObject();
            JsonElement flows = Json.get(filter, "FlowStatus");
            List<JsonObject> rows = s.where("Order", o -> Json.lng(o, "PersonID") == c.myId()
                    && (flows == null || !flows.isJsonArray() || flows.getAsJsonArray().size() == 0
                    || flows.getAsJsonArray().contains(new JsonPrimitive(0)) // the "all" tab's status
                    || flows.getAsJsonArray().contains(o.get("FlowStatus"))));
            rows.sort(Comparator.comparing((JsonObject o) -> Json.lng(o, "OrderID")).reversed());
            return page(c, rows);
        });
        server.on("Order/GetMallAll", c -> order(s, c));
        server.on("Order/GetMyOrderMall", c -> {
            List<JsonObject> mine = c.person == null ? new ArrayList<>() : s.mine("Order", c.myId());
            return Json.of("OrderCount", mine.size(),
                    "UnPayOrderCount", mine.stream().filter(o -> Json.lng(o, "FlowStatus") == NEW).count(),
                    "ShippedOrderCount", mine.stream().filter(o -> Json.lng(o, "FlowStatus") == SHIPPED).count(),
                    "CollectCount", c.person == null ? 0 : s.mine("Collect", c.myId()).size(),
                    "ShoppingCartCount", c.person == null ? 0 : s.mine("CartItem", c.myId()).size(), "LastLoginTime", Store.now());
        });
        server.on("Order/GetMallOrderCount", c -> Json.of("OrderCount", s.mine("Order", c.myId()).size()));
        server.on("Order/EditTakeGoods", c -> {
            JsonObject o = s.byId("Order", "OrderID", c.lng("OrderID"));
            if (o == null || c.person != null && Json.lng(o, "PersonID") != c.myId()) {
                return "订单不存在";
            }
            if (Json.lng(o, "FlowStatus") != SHIPPED) {
                return "订单未发货";
            }
            o.addProperty("FlowStatus", TAKEN);
            o.addProperty("FlowStatusZh", "已收货");
            o.addProperty("IsCanReturn", 1);
            track(o, "已签收");
            return OK;
        });
        // the track of one shipment, latest first, as the express company's query gives it
        server.on("Order/GetLogistics", c -> {
            String no = String.valueOf(c.str("ExpressNO"));
            JsonObject o = s.first("Order", r -> r.has("Track") && hasParcel(r, no));
            return Json.of("nu", no, "company", c.str("ExpressCode"), "success", o != null, "status", o == null ? 0 : 1,
                    "data", o == null ? new JsonArray() : o.get("Track"));
        });
        server.on("Order/GetOrderExpress", c -> {
            JsonObject o = s.byId("Order", "OrderID", c.lng("OrderID", "orderID"));
            return o == null ? null : Json.of("OrderID", String.valueOf(Json.lng(o, "OrderID")), "OrderNO", Json.str(o, "OrderNO"),
                    "FlowStatus", Json.lng(o, "FlowStatus"), "FlowStatusText", Json.str(o, "FlowStatusZh"),
                    "DistributionType", Json.lng(o, "DistributionType"), "OrderExpressItemDtoList", o.get("MallOrderExpressList"));
        });
        server.on("Order/GetIsShopping", c -> !s.mine("Order", c.myId()).isEmpty());
        server.on("Order/ExitsNewProductEnjoyOrder", c -> s.first("Order", o -> Json.lng(o, "PersonID") == c.myId()
                && Json.lng(o, "NewProductEnjoyID") == c.lng("newProductEnjoyID")) != null);
        server.on("Order/ValidateUpgradeVip", c -> result(true, null, OK));
        server.on("Order/ValidateRegRecords", c -> result(true, null, OK));
        server.on("Order/GetRegRecordsList", c -> page(c, s.where("Order", o -> Json.lng(o, "PersonID") == c.myId()
                && "AddRegister".equals(Json.str(o, "OrderKind")))));
        server.on("Order/GetRegRecordsBalance", c -> result(true, null, String.valueOf(s.where("Order", o -> Json.lng(o, "PersonID") == c.myId()
                && "AddRegister".equals(Json.str(o, "OrderKind"))).stream().mapToDouble(o -> Json.dbl(o, "TotalMoney")).sum())));
        server.on("Order/AddReturn", c -> {
            JsonObject o = s.byId("Order", "OrderID", c.lng("OrderID", "EntityID"));
            if (o == null || Json.lng(o, "PersonID") != c.myId()) {
                return result(false, "订单不存在", null);
            }
            if (Json.lng(o, "ReturnStatus") != 0) {
                return result(false, "已申请退货", null);
            }
            boolean shipped = Json.lng(o, "FlowStatus") == SHIPPED || Json.lng(o, "FlowStatus") == TAKEN;
            JsonObject ret = s.insert("OrderReturn", "OrderReturnID", Json.of("OrderID", Json.lng(o, "OrderID"), "EntityID", Json.lng(o, "OrderID"),
                    "PersonID", c.myId(), "ReturnType", c.lng("ReturnType"), "TotalMoney", Json.dbl(o, "TotalMoney"), "TotalPV", Json.dbl(o, "TotalPV"),
                    "ApplyMemo", c.str("ApplyMemo"), "ReturnMemo", c.str("ReturnMemo"), "MakeMan", c.str("MakeMan"), "MakeDate", Store.now(),
                    "ReceiveMan", Json.str(o, "ReceiveMan"), "Mobile", Json.str(o, "Mobile"), "ReceiveAddress", Json.str(o, "ReceiveAddress"),
                    "Status", shipped ? RETURN_WAITING_GOODS : RETURN_DONE, "ReturnStatus", shipped ? 2 : RETURN_DONE,
                    "OrderDetailDtoList", o.get("MallOrderDetailList")));
            ret.addProperty("OrderReturnNO", "R" + Json.lng(ret, "OrderReturnID"));
            o.addProperty("ReturnStatus", shipped ? 2 : RETURN_DONE);
            o.addProperty("IsReturn", 1);
            if (!shipped) {
                o.addProperty("FlowStatus", CANCELLED);
                o.addProperty("FlowStatusZh", "已取消");
                if (Json.dbl(o, "TotalKangGuo") > 0) {
                    AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, Json.dbl(o, "TotalKangGuo"), 8, "订单取消退回");
                }
            }
            return result(true, shipped ? "退货申请已提交" : "订单已取消", Json.str(ret, "OrderReturnNO"));
        });
        server.on("OrderReturn/GetOrderReturnDto", c -> {
            JsonObject r = s.first("OrderReturn", o -> Json.lng(o, "EntityID") == c.lng("entityID")
                    && (c.person == null || Json.lng(o, "PersonID") == c.myId()));
            return r == null ? new JsonObject() : r;
        });
        server.on("OrderReturn/GetOrderReturnTips", c -> result(true, null, "退货申请提交后，请等待审核"));
        server.on("OrderReturn/EditOrderReturn", c -> AccountRoutes.edit(s, c, "OrderReturn", "OrderReturnID"));
        server.on("OrderReturn/AddReturnLogistics", c -> {
            for (JsonElement e : c.list()) {
                JsonObject r = s.byId("OrderReturn", "OrderReturnID", Json.lng(e.getAsJsonObject(), "OrderReturnID"));
                if (r == null || c.person != null && Json.lng(r, "PersonID") != c.myId()) {
                    return "退货单不存在";
                }
                r.addProperty("LogisticsStatus", 1);
                r.addProperty("Status", RETURN_GOODS_SENT);
                JsonArray sent = r.has("LogisticsList") ? r.getAsJsonArray("LogisticsList") : new JsonArray();
                sent.add(e);
                r.add("LogisticsList", sent);
            }
            return OK;
        });

        // ---- collections and footprints (CollectType 1 product, 2 classroom, 3 news, 4 share) ----
        server.on("Collect/Add", c -> {
            collect(s, c.myId(), c.lng("RelationID"), (int) Math.max(1, c.lng("CollectType")));
            return OK;
        });
        server.on("Collect/AddCloudClassRoom", c -> {
            collect(s, c.myId(), c.lng("RelationID", "cloudClassroomID"), 2);
            return ajax(1, "收藏成功", null);
        });
        server.on("Collect/AddProductList", c -> {
            for (JsonElement e : c.list()) {
                collect(s, c.myId(), Json.lng(e.getAsJsonObject(), "RelationID") != 0 ? Json.lng(e.getAsJsonObject(), "RelationID")
                        : Json.lng(e.getAsJsonObject(), "ProductID"), 1);
            }
            return OK;
        });
        server.on("Collect/ExistsCollect", c -> String.valueOf(s.first("Collect", r -> Json.lng(r, "PersonID") == c.myId()
                && Json.lng(r, "RelationID") == c.lng("pid") && (c.lng("collectType") == 0 || Json.lng(r, "CollectType") == c.lng("collectType"))) != null));
        server.on("Collect/Delete", c -> uncollect(s, c.myId(), r -> Json.lng(r, "CollectID") == c.lng("CollectID")));
        server.on("Collect/DeleteByProductID", c -> uncollect(s, c.myId(), r -> Json.lng(r, "CollectType") == 1
                && Json.lng(r, "RelationID") == c.lng("RelationID", "ProductID")));
        server.on("Collect/DeleteByRelationID", c -> uncollect(s, c.myId(), r -> Json.lng(r, "RelationID") == c.lng("RelationID")
                && (c.lng("CollectType") == 0 || Json.lng(r, "CollectType") == c.lng("CollectType"))));
        server.on("Collect/DeleteCollects", c -> {
            List<Long> ids = ids(c, "CollectIDList");
            return uncollect(s, c.myId(), r -> ids.contains(Json.lng(r, "CollectID")));
        });
        server.on("Collect/GetProductList", c -> page(c, collected(s, c.myId(), 1, "Product", "ProductID")));
        server.on("Collect/GetCloudNewsList", c -> page(c, collected(s, c.myId(), 3, "CloudNews", "CloudNewsID")));
        server.on("Collect/GetCloudShareList", c -> page(c, collected(s, c.myId(), 4, "CloudShare", "CloudShareID")));
        server.on("Collect/GetCloudClassroomList", c -> page(c, collected(s, c.myId(), 2, "CloudClassroom", "CloudClassroomID")));
        server.on("FootMark/Add", c -> {
            long product = c.lng("ProductID");
            s.table("FootMark").removeIf(f -> Json.lng(f, "PersonID") == c.myId() && Json.lng(f, "ProductID") == product);
            s.insert("FootMark", "FootMarkID", Json.of("PersonID", c.myId(), "ProductID", product, "FootMarkTime", Store.now(),
                    "ShowTime", Store.today()));
            return OK;
        });
        server.on("FootMark/GetListPage", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : s.mine("FootMark", c.myId())) {
                JsonObject p = s.byId("Product", "ProductID", Json.lng(f, "ProductID"));
                if (p != null) {
                    rows.add(0, Json.merge(f.deepCopy(), Json.of("ProductName", Json.str(p, "ProductName"), "ProductImgUrl", Json.str(p, "ImageUrl"),
                            "Price", Json.dbl(p, "MemberPrice"), "ChangePrice", Json.dbl(p, "ChangePrice"), "IsChangeBuy", Json.lng(p, "IsChangeBuy"))));
                }
            }
            return page(c, rows);
        });
        server.on("FootMark/DeleteAll", c -> {
            s.table("FootMark").removeIf(f -> Json.lng(f, "PersonID") == c.myId());
            return OK;
        });
        server.on("FootMark/DeleteGroup", c -> {
            List<Long> ids = ids(c, "FootMarkIDList");
            s.table("FootMark").removeIf(f -> Json.lng(f, "PersonID") == c.myId() && ids.contains(Json.lng(f, "FootMarkID")));
            return OK;
        });

        // ---- coupons a person holds (Status 1 unused, 75 used, 76 overdue), given at registration from the seed ----
        server.on("Coupon/GetMallList", c -> {
            JsonElement flows = Json.get(Json.get(c.params, "FilterDto") instanceof JsonObject ? (JsonObject) Json.get(c.params, "FilterDto")
                    : new JsonObject(), "FlowStatus");
            return page(c, s.where("PersonCoupon", p -> Json.lng(p, "PersonID") == c.myId() && (flows == null || !flows.isJsonArray()
                    || flows.getAsJsonArray().size() == 0 || flows.getAsJsonArray().contains(p.get("Status")))));
        });
        server.on("MobilePersonCoupon/GetCouponByPersonID", c -> result(true, null, array(personCoupons(s, c, false))));
        server.on("MobilePersonCoupon/GetCouponProductByPersonID", c -> result(true, null, array(personCoupons(s, c, true))));

        // ---- group buys (a group succeeds when it has the group's PeopleCount) and assistance ----
        server.on("ProductGroup/GetAllProductGroupProduct", c -> array(s.table("ProductGroup")));
        server.on("ProductGroup/GetProductGroupDto", c -> s.first("ProductGroup", g -> Json.lng(g, "ProductGroupID") == c.lng("productGroupID")
                || Json.lng(g, "ProductID") == c.lng("productID")));
        server.on("ProductGroupOrder/AddOwner", c -> {
            JsonObject group = s.byId("ProductGroup", "ProductGroupID", c.lng("ProductGroupID"));
            if (group == null) {
                return base(0, "拼团活动不存在", null);
            }
            if (!hasKangGuo(s, c, group)) {
                return base(0, "康果不足", null);
            }
            // one order row is the whole group: OwnerID 0 tells the app to use its own id; the owner is EntityID
            JsonObject order = s.insert("ProductGroupOrder", "ProductGroupOrderID", Json.merge(group.deepCopy(), Json.of("EntityID", c.myId(),
                    "OwnerID", 0, "Status", 0, "JoinCount", 0)));
            join(s, order, c.me());
            return base(1, String.valueOf(Json.lng(order, "ProductGroupOrderID")), order);
        });
        server.on("ProductGroupOrder/Add", c -> {
            JsonObject order = s.byId("ProductGroupOrder", "ProductGroupOrderID", c.lng("ProductGroupOrderID"));
            if (order == null || Json.lng(order, "Status") != 0) {
                return base(0, "拼团不存在或已结束", null);
            }
            long id = Json.lng(order, "ProductGroupOrderID");
            if (s.first("GroupPeople", p -> Json.lng(p, "ProductGroupOrderID") == id && Json.lng(p, "PersonID") == c.myId()) != null) {
                return base(0, "您已参加该拼团", String.valueOf(id));
            }
            if (!hasKangGuo(s, c, order)) {
                return base(0, "康果不足", null);
            }
            join(s, order, c.me());
            return base(1, String.valueOf(id), null);
        });
        server.on("ProductGroupOrder/GetGroupPeople", c -> ajax(1, null, array(s.where("GroupPeople",
                p -> Json.lng(p, "ProductGroupOrderID") == c.lng("productGroupOrderID")))));
        server.on("ProductGroupOrder/GetExistsGroup", c -> {
            JsonObject order = s.first("ProductGroupOrder", o -> Json.lng(o, "Status") == 0 && Json.lng(o, "ProductGroupID") == c.lng("productGroupID")
                    && s.first("GroupPeople", p -> Json.lng(p, "PersonID") == c.myId()
                    && Json.lng(p, "ProductGroupOrderID") == Json.lng(o, "ProductGroupOrderID")) != null);
            return order == null ? ajax(0, null, null) : ajax(1, null, order);
        });
        server.on("ProductGroupOrder/GetProductGroupOrderDetail", c -> s.byId("ProductGroupOrder", "ProductGroupOrderID", c.lng("id")));
        server.on("ProductGroupOrder/GetProductGroupOrderList", c -> {
            List<JsonObject> mine = new ArrayList<>();
            String filter = c.str("Filter");
            for (JsonObject o : s.table("ProductGroupOrder")) {
                long id = Json.lng(o, "ProductGroupOrderID");
                JsonObject me = s.first("GroupPeople", p -> Json.lng(p, "PersonID") == c.myId() && Json.lng(p, "ProductGroupOrderID") == id);
                // the group's order, made by its member who orders; a group is ongoing ("0") until it has succeeded and that order is made
                JsonObject ordered = s.first("GroupPeople", p -> Json.lng(p, "ProductGroupOrderID") == id && Json.lng(p, "OrderID") != 0);
                JsonObject order = ordered == null ? null : s.byId("Order", "OrderID", Json.lng(ordered, "OrderID"));
                if (me != null && (filter == null || filter.equals(Json.lng(o, "Status") == 0 || order == null ? "0" : "1"))) {
                    mine.add(Json.merge(o.deepCopy(), Json.of("IsBelong", Json.lng(me, "IsBelong"), "OrderID", order == null ? 0 : Json.lng(order, "OrderID"),
                            "OrderNO", order == null ? null : Json.str(order, "OrderNO"),
                            "PersonProductGroupDtos", array(s.where("GroupPeople", p -> Json.lng(p, "ProductGroupOrderID") == id)))));
                }
            }
            return c.body.isJsonObject() ? page(c, mine) : base(1, null, array(mine));
        });
        server.on("ProductGroupOrder/GetEntityListByPersonID", c -> {
            if (c.person == null) {
                return base(0, null, null);
            }
            List<JsonObject> ended = new ArrayList<>();
            for (JsonObject p : s.where("GroupPeople", p -> Json.lng(p, "PersonID") == c.myId() && Json.lng(p, "ResultShown") == 0)) {
                JsonObject o = s.byId("ProductGroupOrder", "ProductGroupOrderID", Json.lng(p, "ProductGroupOrderID"));
                if (Json.lng(o, "Status") != 0) {
                    p.addProperty("ResultShown", 1);
                    ended.add(o);
                }
            }
            return base(1, null, array(ended));
        });
        server.on("PersonAssistance/Add", c -> {
            JsonObject helped = s.person(c.lng("EntityID"));
            if (helped == null || Json.lng(helped, "PersonID") == c.myId()) {
                return ajax(0, "不能为自己助力", null);
            }
            if (s.first("PersonAssistance", a -> Json.lng(a, "EntityID") == Json.lng(helped, "PersonID") && Json.lng(a, "AssistancePersonID") == c.myId()
                    && Store.today().equals(Json.str(a, "AssistanceDate"))) != null) {
                return ajax(0, "今天已为TA助力", null);
            }
            s.insert("PersonAssistance", "PersonAssistanceID", Json.of("EntityID", Json.lng(helped, "PersonID"), "AssistancePersonID", c.myId(),
                    "AssistancePersonNickName", Json.str(c.me(), "NickName"), "AssistancePersonHeadUrl", Json.str(c.me(), "HeadUrl"),
                    "CreateMan", Json.str(c.me(), "Mobile"), "AssistanceDate", Store.today(), "Status", 0, "Type", 1,
                    "Count", Json.lng(parameter(s, "PersonAssistance_KangGuo"), "PValue")));
            return ajax(1, "助力成功", null);
        });
        server.on("PersonAssistance/GetTodayList", c -> array(s.where("PersonAssistance", a -> Json.lng(a, "EntityID") == c.myId()
                && Store.today().equals(Json.str(a, "AssistanceDate")))));
        server.on("PersonAssistance/Pick", c -> {
            JsonObject a = s.byId("PersonAssistance", "PersonAssistanceID", c.lng("id"));
            if (a == null || Json.lng(a, "EntityID") != c.myId() || Json.lng(a, "Status") == 1) {
                return ajax(0, "无法领取", null);
            }
            a.addProperty("Status", 1);
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, Json.dbl(a, "Count"), 9, "助力康果");
            return ajax(1, "领取成功", null);
        });

        // ---- trial products ----
        server.on("NewProductEnjoy/GetEntityListByPersonID", c -> page(c, s.table("NewProductEnjoy")));
        server.on("NewProductEnjoy/GetNewProductEnjoyList", c -> page(c, s.table("NewProductEnjoy")));
        server.on("NewProductEnjoy/GetEntityList", c -> page(c, s.table("NewProductEnjoy")));
        server.on("NewProductEnjoy/GetHomeEntity", c -> s.table("NewProductEnjoy").isEmpty() ? null : s.table("NewProductEnjoy").get(0));
        server.on("NewProductEnjoy/GetNewProductEnjoyDetail", c -> enjoy(s, c));
        server.on("NewProductEnjoy/GetEnjoyOrderInfo", c -> enjoy(s, c));
        server.on("NewProductEnjoy/GetEnjoyApplyCount", c -> String.valueOf(s.where("EnjoyApply",
                a -> Json.lng(a, "NewProductEnjoyID") == c.lng("newProductEnjoyID")).size()));
        server.on("NewProductEnjoy/ApplyNewProductEnjoy", c -> {
            long id = c.lng("NewProductEnjoyID");
            if (s.byId("NewProductEnjoy", "NewProductEnjoyID", id) == null) {
                return "活动不存在";
            }
            if (s.first("EnjoyApply", a -> Json.lng(a, "NewProductEnjoyID") == id && Json.lng(a, "PersonID") == c.myId()) != null) {
                return "您已申请";
            }
            // the first applicants, as many as the trial gives out, win it and try the product
            boolean wins = s.where("EnjoyApply", a -> Json.lng(a, "NewProductEnjoyID") == id).size()
                    < Json.lng(s.byId("NewProductEnjoy", "NewProductEnjoyID", id), "EnjoyCount");
            JsonObject row = s.insert("EnjoyApply", "NewProductEnjoyApplyID", c.params.deepCopy());
            row.addProperty("PersonID", c.myId());
            row.addProperty("IsWinning", wins ? 1 : 0);
            row.addProperty("IsEnjoy", wins ? 1 : 0);
            row.addProperty("Mobile", Json.str(c.me(), "Mobile"));
            return OK;
        });
        server.on("NewProductEnjoy/GetApplyDetailList", c -> page(c, s.where("EnjoyApply", a -> c.lng("Filter") == 0
                || Json.lng(a, "NewProductEnjoyID") == c.lng("Filter"))));
        server.on("NewProductEnjoy/GetWinningDetailList", c -> page(c, s.where("EnjoyApply", a -> Json.lng(a, "IsWinning") == 1
                && (c.lng("Filter") == 0 || Json.lng(a, "NewProductEnjoyID") == c.lng("Filter")))));
        server.on("NewProductEnjoy/GetMyEnjoyDtoList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.mine("EnjoyApply", c.myId())) {
                JsonObject e = s.byId("NewProductEnjoy", "NewProductEnjoyID", Json.lng(a, "NewProductEnjoyID"));
                rows.add(Json.merge(e == null ? new JsonObject() : e.deepCopy(), a));
            }
            return page(c, rows);
        });
        server.on("NewProductEnjoy/SubmitFeedBack", c -> {
            JsonObject e = s.byId("NewProductEnjoy", "NewProductEnjoyID", c.lng("NewProductEnjoyID"));
            if (e == null) {
                return "活动不存在";
            }
            if (feedBack(s, c.myId(), Json.lng(e, "NewProductEnjoyID")) != null) {
                return "您已提交过反馈";
            }
            JsonObject row = s.insert("EnjoyFeedBack", "FeedBackID", c.params.deepCopy());
            row.addProperty("PersonID", c.myId());
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, Json.dbl(e, "FeedBackGiveKangGuoCount"), 17, "试用反馈奖励");
            return OK;
        });
        server.on("NewProductEnjoy/GetFeedBackDto", c -> {
            JsonObject e = s.byId("NewProductEnjoy", "NewProductEnjoyID", c.lng("newProductEnjoyID"));
            if (e == null) {
                return null;
            }
            JsonArray questions = e.getAsJsonArray("FeedBackList").deepCopy();
            JsonObject mine = c.person == null ? null : feedBack(s, c.myId(), Json.lng(e, "NewProductEnjoyID"));
            for (JsonElement q : questions) {
                for (JsonElement option : q.getAsJsonObject().getAsJsonArray("NewProductEnjoyFeedBackOptionsList")) {
                    long id = Json.lng(option.getAsJsonObject(), "NewProductEnjoyFeedBackOptionsID");
                    boolean chosen = false;
                    JsonElement answers = mine == null ? null : Json.get(mine, "ResultList");
                    if (answers != null && answers.isJsonArray()) {
                        for (JsonElement a : answers.getAsJsonArray()) {
                            chosen |= Json.lng(a.getAsJsonObject(), "NewProductEnjoyFeedBackOptionsID") == id && selected(a.getAsJsonObject());
                        }
                    }
                    option.getAsJsonObject().addProperty("IsMySelect", chosen ? 1 : 0);
                }
            }
            return Json.of("NewProductEnjoyID", Json.lng(e, "NewProductEnjoyID"), "NewProductEnjoyNO", Json.str(e, "NewProductEnjoyNO"),
                    "Title", Json.str(e, "Title"), "FeedBackEndTime", Json.str(e, "FeedBackEndTime"),
                    "FeedBackGiveKangGuoCount", Json.dbl(e, "FeedBackGiveKangGuoCount"), "QuestionCount", questions.size(), "ResultList", questions);
        });
    }

    // ---- helpers ----

    /** The products that a search model (keyword, category, brand, price range, flags) asks for, in its Sort's order. */
    private static List<JsonObject> search(Store s, Call c) {
        String key = c.str("SearchKeyWord", "KeyWord", "ProductName");
        long category = c.lng("CategoryID");
        long brand = c.lng("BrandID");
        double from = c.dbl("SearchStartPrice");
        double to = c.dbl("SearchEndPrice");
        List<JsonObject> found = s.where("Product", p -> (key == null || key.isEmpty() || String.valueOf(Json.str(p, "ProductName")).contains(key)
                || String.valueOf(Json.str(p, "SubTitle")).contains(key))
                && (category == 0 || Json.lng(p, "CategoryID") == category) && (brand == 0 || Json.lng(p, "BrandID") == brand)
                && Json.dbl(p, "MemberPrice") >= from && (to <= 0 || Json.dbl(p, "MemberPrice") <= to)
                && (c.lng("IsHot") != 1 || Json.lng(p, "IsHot") == 1) && (c.lng("IsShowIndexPage") != 1 || Json.lng(p, "IsShowIndexPage") == 1)
                && (c.lng("IsZX") != 1 || Json.lng(p, "IsZX") == 1));
        // memberpriceasc/desc, pvasc/desc, salecountdesc, new (new products first); sortno keeps the seed's order
        String sort = String.valueOf(c.str("Sort")).toLowerCase();
        Comparator<JsonObject> by = sort.startsWith("memberprice") ? Comparator.comparingDouble(p -> Json.dbl(p, "MemberPrice"))
                : sort.startsWith("pv") ? Comparator.comparingDouble(p -> Json.dbl(p, "PV"))
                : sort.startsWith("salecount") ? Comparator.comparingLong(p -> sold(s, Json.lng(p, "ProductID")))
                : sort.equals("new") ? Comparator.comparingLong(p -> Json.lng(p, "IsNew")) : null;
        if (by != null) {
            found.sort(sort.endsWith("asc") ? by : by.reversed());
        }
        return found;
    }

    /** How many of the product the orders hold. */
    private static long sold(Store s, long productId) {
        long sold = 0;
        for (JsonObject order : s.table("Order")) {
            for (JsonElement line : order.getAsJsonArray("MallOrderDetailList")) {
                sold += Json.lng(line.getAsJsonObject(), "ProductID") == productId ? Json.lng(line.getAsJsonObject(), "QTY") : 0;
            }
        }
        return sold;
    }

    private static JsonObject productDto(Store s, JsonObject product) {
        if (product == null) {
            return null;
        }
        JsonObject category = s.byId("Category", "CategoryID", Json.lng(product, "CategoryID"));
        JsonObject brand = s.byId("Brand", "BrandID", Json.lng(product, "BrandID"));
        JsonArray images = new JsonArray();
        images.add(Json.of("ProductID", Json.lng(product, "ProductID"), "ImageUrl", Json.str(product, "ImageUrl"), "IsDefault", 1, "SerialNO", 1));
        product = Json.merge(product.deepCopy(), Json.of("ProductImageList", images));
        // the detail's texts and videos that the back office left unfilled come as empty texts
        for (String text : new String[]{"Effect", "Instruction", "Introduce", "IntroduceMobile", "IntroduceVideoUrl1", "IntroduceVideoUrl2"}) {
            if (Json.get(product, text) == null) {
                product.addProperty(text, "");
            }
        }
        JsonArray list = new JsonArray();
        list.add(product);
        return Json.of("Product", product, "CategoryName", category == null ? null : Json.str(category, "CategoryName"),
                "BrandName", brand == null ? null : Json.str(brand, "BrandName"), "UnitName", "件", "UseCount", 0, "ProductList", list);
    }

    private static JsonObject cartItem(Store s, long personId, long productId, long type) {
        return s.first("CartItem", i -> Json.lng(i, "PersonID") == personId && Json.lng(i, "ProductID") == productId
                && Json.lng(i, "CartAddType") == type);
    }

    static List<JsonObject> selected(Store s, long personId) {
        return s.where("CartItem", i -> Json.lng(i, "PersonID") == personId && Json.lng(i, "IsSelect") == 1);
    }

    static double cartTotal(List<JsonObject> items) {
        return items.stream().mapToDouble(i -> price(i) * Json.lng(i, "QTY")).sum();
    }

    /** The price that a cart line shows and is charged: live lines their live price, exchange lines their exchange price. */
    private static double price(JsonObject line) {
        return Json.lng(line, "IsLive") == 1 ? Json.dbl(line, "LivePrice")
                : Json.lng(line, "CartAddType") == 1 ? Json.dbl(line, "ChangePrice") : Json.dbl(line, "Price");
    }

    /** The KangGuo that the lines cost (their exchange prices). */
    private static double changeTotal(List<JsonObject> items) {
        return items.stream().mapToDouble(i -> Json.dbl(i, "ChangePrice") * Json.lng(i, "QTY")).sum();
    }

    /** ShoppingCart with each line's subtotals and the totals. */
    private static JsonObject cart(List<JsonObject> items, long personId) {
        JsonArray lines = new JsonArray();
        double pv = 0;
        double kangGuo = 0;
        double change = 0;
        long count = 0;
        long weight = 0;
        long zxCount = 0;
        long changeBuyCount = 0;
        long liveCount = 0;
        double liveMoney = 0;
        double livePv = 0;
        for (JsonObject i : items) {
            long qty = Json.lng(i, "QTY");
            // The cart screen groups its lines by these counts: direct-sale, exchange and live.
            long type = Json.lng(i, "CartAddType");
            if (type == 2) {
                liveCount += qty;
                liveMoney += Json.dbl(i, "LivePrice") * qty;
                livePv += Json.dbl(i, "LivePV") * qty;
            } else if (type == 1 && Json.lng(i, "IsChangeBuy") == 1) {
                changeBuyCount += qty;
            } else if (type == 0 && Json.lng(i, "IsZX") == 1) {
                zxCount += qty;
            }
            JsonObject line = Json.merge(i.deepCopy(), Json.of("TotalMoney", price(i) * qty, "TotalPV", Json.dbl(i, "PV") * qty,
                    "TotalKangGuo", Json.dbl(i, "KangGuo") * qty, "TotalLivePrice", Json.dbl(i, "LivePrice") * qty,
                    "TotalLivePV", Json.dbl(i, "LivePV") * qty));
            lines.add(line);
            pv += Json.dbl(i, "PV") * qty;
            kangGuo += Json.dbl(i, "KangGuo") * qty;
            change += Json.dbl(i, "ChangePrice") * qty;
            count += qty;
            weight += Json.lng(i, "Weight") * qty;
        }
        double total = cartTotal(items);
        return Json.of("Items", lines, "GiftItems", new JsonArray(), "UserID", String.valueOf(personId), "TotalMoney", total,
                "TotalMoneyNormal", total, "RealPayMoney", total, "TotalPV", pv, "TotalKangGuo", kangGuo, "TotalRealKangGuo", kangGuo,
                "TotalChangeMoney", change, "TotalProductCount", count, "TotalProductWeight", weight,
                "TotalZXCount", zxCount, "TotalChangBuyCount", changeBuyCount, "TotalLiveCount", liveCount,
                "TotalLiveMoney", liveMoney, "TotalLivePV", livePv);
    }

    private static String removeFromCart(Store s, Call c) {
        for (JsonElement e : c.list()) {
            JsonObject dto = e.getAsJsonObject();
            s.table("CartItem").removeIf(i -> Json.lng(i, "PersonID") == c.myId() && Json.lng(i, "ProductID") == Json.lng(dto, "ProductID")
                    && Json.lng(i, "CartAddType") == Json.lng(dto, "CartAddType"));
        }
        return OK;
    }

    /** How many of a promotion's product (its DataProductID) the selected lines hold. */
    private static long units(Store s, Call c, JsonObject promotion) {
        return selected(s, c.myId()).stream().filter(i -> Json.lng(i, "ProductID") == Json.lng(promotion, "DataProductID"))
                .mapToLong(i -> Json.lng(i, "QTY")).sum();
    }

    /** A promotion with its gift (the row's product) as the list that the promotion screen offers. */
    private static JsonObject anniversary(JsonObject promotion) {
        JsonArray gifts = new JsonArray();
        gifts.add(Json.of("ProductID", Json.lng(promotion, "ProductID"), "ProductNO", Json.str(promotion, "ProductNO"),
                "ProductName", Json.str(promotion, "ProductName"), "Price", Json.dbl(promotion, "Price"), "QTY", Json.lng(promotion, "QTY"),
                "PV", Json.dbl(promotion, "PV"), "ImageUrl", Json.str(promotion, "ImageUrl")));
        return Json.merge(promotion.deepCopy(), Json.of("PromotionAnniversaryDetailDtoList", gifts));
    }

    /** The seed's gift products for which the selected cart total is high enough. */
    private static List<JsonObject> gifts(Store s, Call c) {
        double total = cartTotal(selected(s, c.myId()));
        return s.where("Gift", g -> total >= Json.dbl(g, "MinMoney"));
    }

    /** The promotion of the table (all-net discounts, rebates) with the highest BuyMoney that money reaches, or null. */
    private static JsonObject promotion(Store s, String table, double money) {
        JsonObject best = null;
        for (JsonObject d : s.where(table, d -> money >= Json.dbl(d, "BuyMoney"))) {
            best = best == null || Json.dbl(d, "BuyMoney") > Json.dbl(best, "BuyMoney") ? d : best;
        }
        return best;
    }

    /** An order made from the caller's selected cart lines, priced from the products; the lines leave the cart. */
    private static JsonObject addOrder(Store s, Call c, String kind) {
        JsonObject me = c.me();
        if (Json.get(c.params, "OrderInfo") instanceof JsonObject) {
            // a registration's order part (the customer part beside it is not kept)
            Json.merge(c.params, (JsonObject) Json.get(c.params, "OrderInfo"));
        }
        long groupOrderId = c.lng("ProductGroupOrderID");
        JsonObject group = kind.equals("AddProductGroupOrderForApp") ? s.byId("ProductGroupOrder", "ProductGroupOrderID", groupOrderId) : null;
        JsonObject member = group == null ? null : s.first("GroupPeople", p -> Json.lng(p, "ProductGroupOrderID") == groupOrderId
                && Json.lng(p, "PersonID") == c.myId() && Json.lng(p, "IsBelong") == 1 && Json.lng(p, "OrderID") == 0);
        List<JsonObject> items = group != null ? new ArrayList<>()
                : kind.equals("AddNewProductEnjoyOrder") || kind.equals("AddCloudHealthOrder") ? single(s, c, kind) : selected(s, c.myId());
        if (member != null && Json.lng(group, "Status") != 0) {
            items.add(Json.of("ProductID", Json.lng(group, "ProductID"), "QTY", 1));
        }
        if (items.isEmpty()) {
            return result(false, "购物车中没有选中的商品", null);
        }
        boolean byKangGuo = kind.contains("KangGuo") || kind.contains("GiftExChange") || kind.contains("LuckyBag");
        JsonArray details = new JsonArray();
        double total = 0;
        double pv = 0;
        double kangGuo = 0;
        for (JsonObject i : items) {
            JsonObject product = i.has("ProductName") && Json.lng(i, "ProductID") == 0 ? i : s.byId("Product", "ProductID", Json.lng(i, "ProductID"));
            double price = group != null ? Json.dbl(group, "GroupPrice")
                    : Json.get(i, "Price") != null ? price(i) : Json.dbl(product, "MemberPrice");
            long qty = Json.lng(i, "QTY");
            total += price * qty;
            pv += Json.dbl(product, "PV") * qty;
            kangGuo += Json.dbl(product, "ChangePrice") * qty;
            details.add(Json.of("ProductID", String.valueOf(Json.lng(product, "ProductID")), "ProductNO", Json.str(product, "ProductNO"),
                    "ProductName", Json.str(product, "ProductName"), "Price", price, "QTY", qty, "PV", Json.dbl(product, "PV"),
                    "ImageUrl", Json.str(product, "ImageUrl"), "IsGift", 0));
        }
        List<Long> couponIds = new ArrayList<>();
        couponIds.add(c.lng("SubMeneyCouponID"));
        JsonElement chosen = Json.get(c.params, "PageMallCouponDtoList");
        if (chosen != null && chosen.isJsonArray()) {
            chosen.getAsJsonArray().forEach(e -> couponIds.add(Json.lng(e.getAsJsonObject(), "PersonCouponID")));
        }
        List<JsonObject> coupons = s.where("PersonCoupon", p -> Json.lng(p, "PersonID") == c.myId() && Json.lng(p, "Status") == 1
                && couponIds.contains(Json.lng(p, "PersonCouponID")));
        double couponMoney = coupons.stream().mapToDouble(p -> Json.dbl(p, "Balance")).sum();
        JsonObject contact = s.byId("MobileContact", "MobileContactID", c.lng("MobileContactID"));
        double freight = c.lng("DistributionType") == 2 ? freight(s, total) : 0;
        double cash = 0;
        if (byKangGuo) {
            if (kind.equals("AddKangGuoChangeOrder")) {
                // the KangGuo sale's freight and exchange coupons (their BuyMoney), less its coupon, its rebate, the all-net discount
                // on what the rebate leaves and the cash part (paid online), as its screen sums them
                couponMoney = coupons.stream().filter(p -> Json.lng(p, "IsChangeBuy") == 0).mapToDouble(p -> Json.dbl(p, "Balance")).sum();
                double exchange = coupons.stream().filter(p -> Json.lng(p, "IsChangeBuy") == 1).mapToDouble(p -> Json.dbl(p, "BuyMoney")).sum();
                double rebate = Json.dbl(promotion(s, "Rebate", kangGuo), "SubMoney");
                cash = c.dbl("CashPayMoney");
                kangGuo = Math.max(0, kangGuo + freight + exchange - couponMoney - rebate
                        - Json.dbl(promotion(s, "Discount", kangGuo - rebate), "SubMoney") - cash);
            }
            if (kangGuo > Json.dbl(AccountRoutes.wallet(s, c.myId(), AccountRoutes.KANGGUO), "Balance")) {
                return result(false, "康果余额不足", null);
            }
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, -kangGuo, 2, "康果兑换");
        }
        coupons.forEach(coupon -> coupon.addProperty("Status", 75));
        double cashMoney = byKangGuo ? cash : Math.max(0, total - couponMoney);
        // what is paid online: the KangGuo sale's cash part, or the cash and the freight
        double onlineMoney = kind.equals("AddKangGuoChangeOrder") ? cash : cashMoney + freight;
        // pay type 2, and a group's order (its screen always goes to pay), is paid online after the order is placed
        // (the payment service, which answers unpaid); nothing to pay is paid
        boolean online = (c.lng("PayType") == 2 || c.lng("OnlinePayType") == 2 || group != null) && onlineMoney > 0;
        JsonObject order = s.insert("Order", "OrderID", Json.of("PersonID", c.myId(), "OrderKind", kind, "Mobile", Json.str(me, "Mobile"),
                "ReceiveMan", c.str("ReceiveMan") != null ? c.str("ReceiveMan") : contact == null ? null : Json.str(contact, "ContactMan"),
                "ReceiveAddress", c.str("ReceiveAddress") != null ? c.str("ReceiveAddress") : contact == null ? null : Json.str(contact, "Address"),
                "LocationID", c.str("LocationID"), "PayType", (int) c.lng("PayType"), "DistributionType", (int) c.lng("DistributionType"),
                "DistributionTypeText", AccountRoutes.dictName(s, "发货方式", c.lng("DistributionType")), "AuditDateText", online ? null : Store.now(),
                "NewProductEnjoyID", c.lng("NewProductEnjoyID"), "TotalMoney", byKangGuo ? 0 : total, "TotalAmount", total + freight,
                "TotalCashMoney", cashMoney, "TotalOnlineMoney", onlineMoney, "TotalTicketMoney", couponMoney, "TotalPV", pv, "TotalPVAmount", pv, "TotalKangGuo", byKangGuo ? kangGuo : 0,
                "Freight", freight, "FlowStatus", online ? NEW : PAID, "FlowStatusZh", online ? "待付款" : "待发货", "Status", online ? 0 : 1, "StatusZh", "正常", "IsOnlinePay", online ? 1 : 0,
                "IsCanOperate", 1, "IsCanReturn", 1, "IsShowReturn", 1, "ReturnStatus", 0, "MallOrderDetailList", details,
                "MallOrderExpressList", new JsonArray(), "HaveInvoice", c.lng("HaveInvoice"),
                "InvoiceTitleType", c.lng("InvoiceTitleType"), "InvoiceContentType", c.lng("InvoiceContentType")));
        String no = "M" + Json.lng(order, "OrderID");
        order.addProperty("OrderNO", no);
        order.addProperty("OrderDate", Json.str(order, "CreateTime"));
        order.addProperty("OrderDateText", Json.str(order, "CreateTime"));
        // an online payment is due within a day
        order.addProperty("EndDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 86_400_000L)));
        order.addProperty("LocationName", AccountRoutes.areaName(s, c.lng("LocationID")));
        s.table("CartItem").removeAll(items);
        AccountRoutes.notify(s, c.myId(), 1, "订单提交成功", "您的订单 " + no + " 已提交，金额 " + total, 1, Json.lng(order, "OrderID"));
        if (member != null) {
            member.addProperty("OrderID", Json.lng(order, "OrderID"));
            return Json.merge(result(true, no, no), Json.of("IsGoToPay", true, "Extend1", c.str("PayType"), "Extend2", Store.now()));
        }
        return Json.merge(result(true, no, no), Json.of("Extend1", c.str("OnlinePayType"), "Extend2", Store.now(), "IsGoToPay", online));
    }

    /** The one line of an order not made from the cart: a trial product (free), or a health package. */
    private static List<JsonObject> single(Store s, Call c, String kind) {
        List<JsonObject> line = new ArrayList<>();
        if (kind.equals("AddNewProductEnjoyOrder")) {
            JsonObject enjoy = s.byId("NewProductEnjoy", "NewProductEnjoyID", c.lng("NewProductEnjoyID"));
            if (enjoy != null) {
                line.add(Json.of("ProductID", Json.lng(enjoy, "ProductID"), "QTY", 1, "Price", 0));
            }
        } else {
            JsonObject pack = s.first("HealthPackage", p -> String.valueOf(c.str("SessionID")).equals(Json.str(p, "Id")));
            if (pack != null) {
                line.add(Json.of("ProductID", 0, "ProductName", Json.str(pack, "PackageName"), "MemberPrice", Json.dbl(pack, "PackagePrice"),
                        "ImageUrl", Json.str(pack, "ImageUrl"), "QTY", 1));
            }
        }
        return line;
    }

    /** The warehouse ships an order: one parcel by the seed's first carrier; an asked-for invoice is issued. */
    static void ship(Store s, String orderNo, String expressNo) {
        JsonObject o = s.first("Order", r -> orderNo.equals(Json.str(r, "OrderNO")));
        JsonObject express = s.table("Express").get(0);
        JsonArray parcels = new JsonArray();
        parcels.add(Json.of("ExpressNO", expressNo, "ExpressName", Json.str(express, "ExpressName"), "ExpressCode", Json.str(express, "ExpressCode"),
                "ExpressID", String.valueOf(Json.lng(express, "ExpressID")), "OrderID", String.valueOf(Json.lng(o, "OrderID")),
                "OrderExpressID", String.valueOf(Json.lng(o, "OrderID")), "Packages", 1));
        o.add("MallOrderExpressList", parcels);
        o.addProperty("FlowStatus", SHIPPED);
        o.addProperty("FlowStatusZh", "已发货");
        o.addProperty("DistributionTimeText", Store.now());
        if (Json.lng(o, "HaveInvoice") == 1) {
            o.addProperty("InvoiceResultStatus", "0000");
            o.addProperty("InvoiceResultNO", "I" + orderNo);
            o.addProperty("InvoiceUrl", "upload/invoice/" + orderNo + ".pdf");
        }
        track(o, "已发货，" + Json.str(express, "ExpressName") + " " + expressNo);
    }

    private static boolean hasParcel(JsonObject order, String expressNo) {
        for (JsonElement parcel : order.getAsJsonArray("MallOrderExpressList")) {
            if (expressNo.equals(Json.str(parcel.getAsJsonObject(), "ExpressNO"))) {
                return true;
            }
        }
        return false;
    }

    private static void track(JsonObject order, String what) {
        JsonArray track = order.has("Track") ? order.getAsJsonArray("Track") : new JsonArray();
        JsonArray latestFirst = new JsonArray();
        latestFirst.add(Json.of("time", Store.now(), "context", what));
        latestFirst.addAll(track);
        order.add("Track", latestFirst);
    }

    /** Whether the caller has the group's KangGuo, which starting or joining it takes. */
    private static boolean hasKangGuo(Store s, Call c, JsonObject group) {
        return Json.dbl(group, "KangGuo") <= Json.dbl(AccountRoutes.wallet(s, c.myId(), AccountRoutes.KANGGUO), "Balance");
    }

    /** A person joins a group buy, paying its KangGuo; the group succeeds when it is full. Its owner is the one member who orders for it. */
    private static void join(Store s, JsonObject order, JsonObject person) {
        long id = Json.lng(order, "ProductGroupOrderID");
        AccountRoutes.transfer(s, Json.lng(person, "PersonID"), AccountRoutes.KANGGUO, -Json.dbl(order, "KangGuo"), 18, "参团康果");
        boolean owner = Json.lng(order, "EntityID") == Json.lng(person, "PersonID");
        s.insert("GroupPeople", "GroupPeopleID", Json.of("ProductGroupOrderID", id, "PersonID", Json.lng(person, "PersonID"),
                "Name", Json.str(person, "NickName"), "HeadUrl", Json.str(person, "HeadUrl"),
                "IsTeam", owner ? 1 : 0, "IsBelong", owner ? 1 : 0, "Status", 0, "ResultShown", 0));
        order.addProperty("JoinCount", Json.lng(order, "JoinCount") + 1);
        if (Json.lng(order, "JoinCount") >= Json.lng(order, "PeopleCount")) {
            order.addProperty("Status", 1);
            s.where("GroupPeople", p -> Json.lng(p, "ProductGroupOrderID") == id).forEach(p -> p.addProperty("Status", 1));
        }
    }

    /** The seed's setting of this code (an empty one when there is none). */
    private static JsonObject parameter(Store s, String code) {
        JsonObject p = s.first("Parameter", r -> String.valueOf(code).equalsIgnoreCase(Json.str(r, "PCode")));
        return p == null ? Json.of("PCode", code, "PValue", "") : p;
    }

    /** The ids of a list field of the body (a JSON array, or text with commas). */
    private static List<Long> ids(Call c, String field) {
        List<Long> ids = new ArrayList<>();
        JsonElement listed = Json.get(c.params, field);
        if (listed != null && listed.isJsonArray()) {
            listed.getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
        } else if (listed != null && !listed.isJsonNull()) {
            for (String id : listed.getAsString().split(",")) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    /** The seed's rule: a flat fee below the free-shipping amount. */
    private static double freight(Store s, double money) {
        JsonObject rule = s.table("ExpressFee").get(0);
        return money >= Json.dbl(rule, "FreeFrom") ? 0.0 : Json.dbl(rule, "Fee");
    }

    private static JsonObject order(Store s, Call c) {
        String no = c.str("no");
        JsonObject o = no != null && !no.isEmpty() ? s.first("Order", r -> no.equals(Json.str(r, "OrderNO")))
                : s.byId("Order", "OrderID", c.lng("id"));
        return o == null || c.person != null && Json.lng(o, "PersonID") != c.myId() ? null : o;
    }

    private static void collect(Store s, long personId, long relationId, int type) {
        if (s.first("Collect", r -> Json.lng(r, "PersonID") == personId && Json.lng(r, "RelationID") == relationId
                && Json.lng(r, "CollectType") == type) == null) {
            s.insert("Collect", "CollectID", Json.of("PersonID", personId, "RelationID", relationId, "CollectType", type));
        }
    }

    private static String uncollect(Store s, long personId, Predicate<JsonObject> which) {
        s.table("Collect").removeIf(r -> Json.lng(r, "PersonID") == personId && which.test(r));
        return OK;
    }

    /** The person's collections of a type, each joined with the item it names. */
    private static List<JsonObject> collected(Store s, long personId, int type, String table, String idField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.where("Collect", r -> Json.lng(r, "PersonID") == personId && Json.lng(r, "CollectType") == type)) {
            JsonObject item = s.byId(table, idField, Json.lng(r, "RelationID"));
            if (item != null) {
                rows.add(Json.merge(item.deepCopy(), Json.of("CollectID", Json.lng(r, "CollectID"), "CreateTime", Json.str(r, "CreateTime"))));
            }
        }
        return rows;
    }

    private static List<JsonObject> personCoupons(Store s, Call c, boolean changeBuy) {
        double money = c.dbl("buyMoney");
        return s.where("PersonCoupon", p -> Json.lng(p, "PersonID") == c.myId() && Json.lng(p, "Status") == 1
                && (changeBuy ? Json.lng(p, "IsChangeBuy") == 1 : Json.lng(p, "IsChangeBuy") == 0 && money >= Json.dbl(p, "BuyMoney")));
    }

    private static JsonObject enjoy(Store s, Call c) {
        JsonObject e = s.byId("NewProductEnjoy", "NewProductEnjoyID", c.lng("newProductEnjoyID"));
        if (e == null) {
            return null;
        }
        long id = Json.lng(e, "NewProductEnjoyID");
        boolean applied = c.person != null && s.first("EnjoyApply", a -> Json.lng(a, "NewProductEnjoyID") == id
                && Json.lng(a, "PersonID") == c.myId()) != null;
        JsonObject product = s.byId("Product", "ProductID", Json.lng(e, "ProductID"));
        JsonArray pictures = new JsonArray();
        pictures.add(Json.str(product, "ImageUrl"));
        return Json.merge(e.deepCopy(), Json.of("PartakeStatus", applied ? 1 : 0, "ButtonStatus", applied ? 1 : 0,
                "ApplyCount", s.where("EnjoyApply", a -> Json.lng(a, "NewProductEnjoyID") == id).size(),
                "ProductDto", Json.merge(product.deepCopy(), Json.of("pictureUrl", pictures, "UnitName", "件"))));
    }

    /** An answer sent back: every option marked IsMySelect 1, or each one listed when the caller sends only its choices. */
    static boolean selected(JsonObject answer) {
        return Json.get(answer, "IsMySelect") == null || Json.lng(answer, "IsMySelect") == 1;
    }

    private static JsonObject feedBack(Store s, long personId, long enjoyId) {
        return s.first("EnjoyFeedBack", f -> Json.lng(f, "PersonID") == personId && Json.lng(f, "NewProductEnjoyID") == enjoyId);
    }

    /** KangGuo for sharing something, once per person and thing. */
    static JsonObject shareGift(Store s, Call c, String what) {
        JsonObject me = c.me();
        JsonArray shared = me.has("Shared") ? me.getAsJsonArray("Shared") : new JsonArray();
        if (shared.contains(new com.google.gson.JsonPrimitive(what))) {
            return ajax(0, "已领取过分享奖励", null);
        }
        shared.add(what);
        me.add("Shared", shared);
        AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, 1, 10, "分享奖励");
        return ajax(1, "分享成功，获得1康果", "1");
    }
}
