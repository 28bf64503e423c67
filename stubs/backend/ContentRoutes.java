/*
 * Part of the backend stand-in (see BackendServer): the cloud pages. Classroom videos, news,
 * shares, knowledge questions and questionnaires from the seed; praise, watch records, answers,
 * results and the health-tree game from the calls.
 */
package backend;

import static backend.Store.OK;
import static backend.Store.ajax;
import static backend.Store.array;
import static backend.Store.page;
import static backend.Store.result;

import backend.BackendServer.Call;
import backend.BackendServer.Json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(BackendServer server) {
        Store s = server.store;

        // ---- classroom videos ----
        server.on("CloudClassroom/GetCloudClassroomTypeList", c -> page(c, s.table("CloudClassroomType")));
        server.on("CloudClassroom/GetCloudClassroomList", c -> page(c, byType(s, c, "CloudClassroom", "CloudClassroomTypeID")));
        server.on("CloudClassroom/GetHomeList", c -> page(c, s.where("CloudClassroom", r -> Json.lng(r, "IsRecommend") == 1)));
        server.on("CloudClassroom/GetHomeCloudClassroomList", c -> page(c, s.where("CloudClassroom", r -> Json.lng(r, "IsRecommend") == 1)));
        server.on("CloudClassroom/GetSortCloudClassroomList", c -> {
            List<JsonObject> rows = byType(s, c, "CloudClassroom", "CloudClassroomTypeID");
            String sort = String.valueOf(c.str("SortType", "Sort", "OrderBy"));
            rows.sort((a, b) -> Long.compare(Json.lng(b, sort.contains("Praise") || "2".equals(sort) ? "PraiserCount" : "WatchCount"),
                    Json.lng(a, sort.contains("Praise") || "2".equals(sort) ? "PraiserCount" : "WatchCount")));
            return page(c, rows);
        });
        server.on("CloudClassroom/GetSearchVideoList", c -> {
            String key = String.valueOf(c.str("SearchKeyWord", "Filter"));
            return array(s.where("CloudClassroom", r -> "null".equals(key) || String.valueOf(Json.str(r, "SecondaryTitle")).contains(key)
                    || String.valueOf(Json.str(r, "Intro")).contains(key)));
        });
        server.on("CloudClassroom/GetCloudClassroomDetail", c -> {
            JsonObject v = s.byId("CloudClassroom", "CloudClassroomID", c.lng("cloudClassroomid"));
            if (v == null) {
                return null;
            }
            v.addProperty("WatchCount", Json.lng(v, "WatchCount") + 1);
            JsonObject watch = c.person == null ? null : s.first("WatchDetail", w -> Json.lng(w, "PersonID") == c.myId()
                    && Json.lng(w, "CloudClassroomID") == Json.lng(v, "CloudClassroomID"));
            return Json.merge(v.deepCopy(), Json.of("cloudClassroomWatchDetail", watch));
        });
        server.on("CloudClassroom/GetRelatedVideoList", c -> {
            JsonObject v = s.byId("CloudClassroom", "CloudClassroomID", c.lng("cloudClassRoomID"));
            long type = v == null ? -1 : Json.lng(v, "CloudClassroomTypeID");
            return page(c, s.where("CloudClassroom", r -> Json.lng(r, "CloudClassroomTypeID") == type && r != v));
        });
        server.on("CloudClassroom/AddCloudClassroomWatchDetail", c -> {
            long id = c.lng("CloudClassroomID");
            s.table("WatchDetail").removeIf(w -> Json.lng(w, "PersonID") == c.myId() && Json.lng(w, "CloudClassroomID") == id);
            s.insert("WatchDetail", "CloudClassroomWatchDetailID", Json.merge(c.params.deepCopy(), Json.of("PersonID", c.myId(), "WatchDate", Store.today())));
            return OK;
        });
        server.on("CloudClassroom/GetExistsPraise", c -> String.valueOf(s.first("Praise", p -> Json.lng(p, "PersonID") == c.myId()
                && Json.lng(p, "CloudClassroomID") == c.lng("cloudClassroomID")) != null));
        server.on("CloudClassroom/AddPraise", c -> {
            long id = c.lng("cloudClassRoomID");
            JsonObject v = s.byId("CloudClassroom", "CloudClassroomID", id);
            if (v == null) {
                return "视频不存在";
            }
            if (s.first("Praise", p -> Json.lng(p, "PersonID") == c.myId() && Json.lng(p, "CloudClassroomID") == id) != null) {
                return "已点赞";
            }
            s.insert("Praise", "PraiseID", Json.of("PersonID", c.myId(), "CloudClassroomID", id));
            v.addProperty("PraiserCount", Json.lng(v, "PraiserCount") + 1);
            return OK;
        });
        server.on("CloudClassroom/AddReward", c -> {
            double amount = c.dbl("kangguoCount");
            if (amount <= 0 || amount > Json.dbl(AccountRoutes.wallet(s, c.myId(), AccountRoutes.KANGGUO), "Balance")) {
                return "康果余额不足";
            }
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, -amount, 11, "打赏视频");
            return OK;
        });
        server.on("CloudClassroom/GiftShareKangGuo", c -> ShopRoutes.shareGift(s, c, "classroom:" + c.lng("cloudClassRoomID")));
        server.on("CloudClassroom/GiftWathchKangGuo", c -> {
            JsonObject v = s.byId("CloudClassroom", "CloudClassroomID", c.lng("cloudClassRoomID"));
            if (v == null || c.dbl("timePerViewerReal") < c.dbl("timePerViewerk")) {
                return ajax(0, "观看时间不足", null);
            }
            String what = "watch:" + Json.lng(v, "CloudClassroomID");
            JsonArray done = c.me().has("Watched") ? c.me().getAsJsonArray("Watched") : new JsonArray();
            if (done.contains(new com.google.gson.JsonPrimitive(what))) {
                return ajax(0, "已领取过观看奖励", null);
            }
            done.add(what);
            c.me().add("Watched", done);
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, Json.dbl(v, "KangGuoWatchGive"), 12, "观看奖励");
            return ajax(1, "获得" + Json.dbl(v, "KangGuoWatchGive") + "康果", String.valueOf(Json.dbl(v, "KangGuoWatchGive")));
        });
        server.on("CloudClassroom/GetVideoSts", c -> Json.of("AccessKeyId", "local", "SecurityToken", java.util.UUID.randomUUID().toString()));
        server.on("CloudClassroom/GetVidSts", c -> Json.of("AccessKeyId", "local", "AccessKeySecret", "local", "SecurityToken", java.util.UUID.randomUUID().toString()));

        // ---- news and shares ----
        server.on("CloudNews/GetCloudNewsTypeList", c -> page(c, s.table("CloudNewsType")));
        server.on("CloudNews/GetCloudNewsList", c -> page(c, dated(byType(s, c, "CloudNews", "CloudNewsTypeID"))));
        server.on("CloudNews/GetCloudNewsDetail", c -> detail(s, "CloudNews", c.lng("cloudnewsid")));
        server.on("CloudNews/GetShareMsgList", c -> page(c, s.table("ShareMsg")));
        server.on("CloudNews/GiftShareKangGuo", c -> ShopRoutes.shareGift(s, c, "news:" + c.lng("cloudNewsID")));
        server.on("CloudShare/GetCloudShareTypeList", c -> page(c, s.table("CloudShareType")));
        server.on("CloudShare/GetCloudShareList", c -> page(c, dated(byType(s, c, "CloudShare", "CloudShareTypeID"))));
        server.on("CloudShare/GetCloudShareDetail", c -> detail(s, "CloudShare", c.lng("cloudshareid")));
        server.on("CloudShare/GiftShareKangGuo", c -> ShopRoutes.shareGift(s, c, "share:" + c.lng("cloudShareID")));
        server.on("CloudShare/GiftShareApp", c -> ShopRoutes.shareGift(s, c, "app:" + Store.today()));
        server.on("Bulletin/GetList", c -> page(c, s.table("Bulletin")));

        // ---- knowledge quiz ----
        server.on("KnowledgeType/GetKnowledgeTypeList", c -> array(s.table("KnowledgeType")));
        server.on("Knowledge/GetKnowledgeDtoList", c -> array(s.where("Knowledge",
                k -> String.valueOf(c.str("knowledgeTypeID")).equals(Json.str(k, "KnowledgeTypeID")))));
        server.on("Knowledge/SendAnswerResults", c -> {
            JsonArray answers = c.list();
            if (answers.size() == 0) {
                return ajax(0, null, "没有答题数据");
            }
            long batch = s.newId();
            int right = 0;
            double kangGuo = 0;
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                JsonObject question = s.first("Knowledge", k -> String.valueOf(Json.str(a, "KnowledgeID")).equals(Json.str(k, "KnowledgeID")));
                boolean ok = Json.lng(a, "IsRight") == 1 && question != null;
                right += ok ? 1 : 0;
                kangGuo += ok ? Json.dbl(question, "GiveKangGuoCount") : 0;
                s.insert("KnowledgeAnswer", "KnowledgeAnswerID", Json.merge(a.deepCopy(), Json.of("PersonID", c.myId(), "BatchNO", batch,
                        "IsRight", ok ? 1 : 0)));
            }
            if (kangGuo > 0) {
                AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, kangGuo, 13, "答题奖励");
            }
            s.insert("KnowledgeBatch", "BatchNO", Json.of("PersonID", c.myId(), "AnswerCount", answers.size(), "AnswerResultCount", right,
                    "AnswerErrorCount", answers.size() - right, "KangGuoCount", kangGuo)).addProperty("BatchNO", batch);
            return ajax(1, null, String.valueOf(batch));
        });
        // the result card's score: the share of right answers, out of 100
        server.on("Knowledge/GetKnowledgeAnswer", c -> {
            JsonObject b = s.byId("KnowledgeBatch", "BatchNO", c.lng("batchNO"));
            return b == null || Json.lng(b, "PersonID") != c.myId() ? null : Json.merge(b.deepCopy(), Json.of("AnswerCount",
                    String.valueOf(Math.round(100.0 * Json.lng(b, "AnswerResultCount") / Json.lng(b, "AnswerCount")))));
        });
        server.on("Knowledge/GetKnowledgeRecordsDto", c -> {
            List<JsonObject> mine = s.mine("KnowledgeAnswer", c.myId());
            long right = mine.stream().filter(a -> Json.lng(a, "IsRight") == 1).count();
            return ajax(1, null, Json.of("AnswerCount", mine.size(), "AnswerResultCount", right,
                    "ResultRate", String.valueOf(mine.isEmpty() ? 0 : Math.round(100.0 * right / mine.size()))));
        });

        // ---- questionnaires ----
        server.on("Questionnaire/GetQuestionnaireDtoList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : s.table("Questionnaire")) {
                long id = Json.lng(q, "QuestionnaireID");
                list.add(Json.merge(Json.of("QuestionnaireID", id, "Title", Json.str(q, "Title"), "Status", 1, "IsEnd", 0),
                        Json.of("IsFinish", answered(s, c, id) == null ? 0 : 1,
                                "FinishCount", s.where("QuestionnaireAnswer", a -> Json.lng(a, "QuestionnaireID") == id).size())));
            }
            return list;
        });
        server.on("Questionnaire/GetQuestionnaireDetailDto", c -> {
            JsonObject q = s.byId("Questionnaire", "QuestionnaireID", c.lng("QuestionnaireID"));
            if (q == null) {
                return null;
            }
            JsonObject done = answered(s, c, Json.lng(q, "QuestionnaireID"));
            JsonObject detail = Json.merge(q.deepCopy(), Json.of("MobilePersonID", c.person == null ? 0 : c.myId(),
                    "IsFinish", done == null ? 0 : 1, "QuestionCount", q.getAsJsonArray("TopicList").size()));
            if (done != null) {
                for (JsonElement topic : detail.getAsJsonArray("TopicList")) {
                    for (JsonElement option : topic.getAsJsonObject().getAsJsonArray("ResultList")) {
                        long id = Json.lng(option.getAsJsonObject(), "QuestionnaireResultID");
                        boolean mine = false;
                        JsonElement results = Json.get(done, "ResultList");
                        for (JsonElement r : results != null && results.isJsonArray() ? results.getAsJsonArray() : new JsonArray()) {
                            mine |= Json.lng(r.getAsJsonObject(), "QuestionnaireResultID") == id && ShopRoutes.selected(r.getAsJsonObject());
                        }
                        option.getAsJsonObject().addProperty("IsMySelect", mine ? 1 : 0);
                    }
                }
            }
            return detail;
        });
        server.on("Questionnaire/SubmitQuestionnaire", c -> {
            JsonObject q = s.byId("Questionnaire", "QuestionnaireID", c.lng("QuestionnaireID"));
            if (q == null) {
                return "问卷不存在";
            }
            if (answered(s, c, Json.lng(q, "QuestionnaireID")) != null) {
                return "您已提交过该问卷";
            }
            JsonObject answer = s.insert("QuestionnaireAnswer", "QuestionnaireAnswerID", c.params.deepCopy());
            answer.addProperty("PersonID", c.myId());
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, Json.dbl(q, "KangGuo"), 14, "问卷奖励");
            return OK;
        });

        // ---- health tree: a done task's score is collected, score grows the tree a grade (LV2 may fertilise),
        // three bags of fertiliser grow a fruit, a picked fruit pays KangGuo, a tree at the top grade makes way for a new one ----
        server.on("CloudHealthTree/GetCloudHealthTreeList", c -> page(c, tasks(s, c)));
        server.on("CloudHealthTree/GetCloudHealthTreeTaskList", c -> page(c, tasks(s, c)));
        server.on("MobilePersonScore/GetScoreDto", c -> score(s, c.me(), false));
        server.on("MobilePersonScore/AddCloudSkin", c -> {
            boolean today = s.first("ScoreDetail", d -> Json.lng(d, "PersonID") == c.myId() && "云测肤".equals(Json.str(d, "Memo"))
                    && String.valueOf(Json.str(d, "CreateTime")).startsWith(Store.today())) != null;
            return today ? Json.merge(score(s, c.me(), false), Json.of("Msg", "今日云测肤积分已领取"))
                    : Json.merge(score(s, c.me(), addScore(s, c.me(), 10, "云测肤")), Json.of("Msg", "云测肤获得10积分"));
        });
        server.on("MobilePersonScore/UpdateScoreDetail", c -> {
            JsonObject task = s.first("TreeTask", t -> Json.lng(t, "TaskType") == c.lng("UpStreamType"));
            if (task != null && scoredToday(s, c.myId(), task) < earned(s, c.me(), task)) {
                return score(s, c.me(), addScore(s, c.me(), (int) Json.lng(task, "Score"), Json.str(task, "TaskName")));
            }
            return Json.merge(score(s, c.me(), false), Json.of("Msg", "今日该任务积分已领取"));
        });
        server.on("MobilePersonScore/ApplyFertilizer", c -> {
            JsonObject me = c.me();
            if (Math.max(1, Json.lng(me, "Grade")) < 2 || fertiliser(me) <= 0) {
                return result(false, "化肥不足", null);
            }
            me.addProperty("HuaFeiCount", fertiliser(me) - 1);
            me.addProperty("HuaFeiUsedCount", Json.lng(me, "HuaFeiUsedCount") + 1);
            boolean grown = Json.lng(me, "HuaFeiUsedCount") >= 3;
            if (grown) {
                me.addProperty("HuaFeiUsedCount", 0);
                s.insert("Fruit", "PersonFruitDetailID", Json.of("PersonID", c.myId(), "FruitName", "健康果", "FruitType", 10,
                        "FruitTypeStr", "康果", "KangguoCount", 10, "Balance", 10, "GetTimeText", Store.now(), "IsPick", 0));
            }
            JsonObject fruit = s.first("Fruit", f -> Json.lng(f, "PersonID") == c.myId() && Json.lng(f, "IsPick") == 0);
            return Json.merge(result(true, "施肥成功", Json.merge(fruit == null ? new JsonObject() : fruit.deepCopy(), Json.of("TotalHuaFeiScore",
                    fertiliser(me), "HuaFeiMaxCount", 3, "HuaFeiUseCount", Json.lng(me, "HuaFeiUsedCount")))), Json.of("Extend1", grown ? "1" : "0"));
        });
        server.on("MobilePersonScore/CreateNewTree", c -> {
            JsonObject me = c.me();
            if (Json.lng(me, "Grade") < TOP_GRADE) {
                return result(false, "果树还未长成", null);
            }
            me.addProperty("Grade", 1);
            me.addProperty("TotalGradeScore", 0);
            me.addProperty("NewTreeCount", Json.lng(me, "NewTreeCount") + 1);
            return result(true, "新树已种下", score(s, me, false));
        });
        server.on("MobilePersonScore/GetScoreDetailList", c -> page(c, s.mine("ScoreDetail", c.myId())));
        server.on("MobilePersonFruitDetail/GetFruitDetailList", c -> page(c, s.mine("Fruit", c.myId())));
        server.on("MobilePersonFruitDetail/PickFruit", c -> {
            JsonObject f = s.byId("Fruit", "PersonFruitDetailID", c.lng("id"));
            if (f == null || Json.lng(f, "PersonID") != c.myId() || Json.lng(f, "IsPick") == 1) {
                return result(false, "没有可采摘的果实", null);
            }
            f.addProperty("IsPick", 1);
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, Json.dbl(f, "KangguoCount"), 15, "采摘果实");
            return result(true, "采摘成功", String.valueOf(Json.dbl(f, "KangguoCount")));
        });
        server.on("MobilePerson/GetLuckyDrawDetailList", c -> page(c, s.mine("LuckyDraw", c.myId())));
        // the turn of the wheel on the server's own lucky-draw page: 1 KangGuo a turn, a prize drawn at random
        server.on("LuckyDraw/Draw", c -> {
            if (Json.dbl(AccountRoutes.wallet(s, c.myId(), AccountRoutes.KANGGUO), "Balance") < 1) {
                return result(false, "康果不足", null);
            }
            AccountRoutes.transfer(s, c.myId(), AccountRoutes.KANGGUO, -1, 17, "幸运抽奖");
            String[] prizes = {"保温杯", "体检券", "康果礼包"};
            int prize = new java.util.Random().nextInt(prizes.length);
            long id = s.newId();
            JsonObject draw = s.insert("LuckyDraw", "PersonLuckyDrawID", Json.of("PersonID", c.myId(), "MobilePersonID", c.myId(),
                    "LuckyDrawID", 1, "LuckyDrawName", "幸运大转盘", "LuckyDrawNO", "LD" + id, "DownStreamID", id,
                    "IsGetLucky", 1, "Memo", prizes[prize], "CreateTime", Store.now(), "CreateTimeText", Store.now()));
            return result(true, prizes[prize], draw);
        });
    }

    /** The tree's tasks with what the person has scored on each today: 0 to do, 41 done with its score to collect, 1 collected in full. */
    private static List<JsonObject> tasks(Store s, Call c) {
        JsonObject me = c.person != null ? c.person : s.person(c.lng("Filter"));
        long personId = me == null ? 0 : Json.lng(me, "PersonID");
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject t : s.table("TreeTask")) {
            long got = scoredToday(s, personId, t);
            int status = got >= Json.lng(t, "MaxScore") ? 1 : me != null && earned(s, me, t) > got ? 41 : 0;
            rows.add(Json.merge(t.deepCopy(), Json.of("GetScore", got + "/" + Json.lng(t, "MaxScore"), "TaskStatus", status, "IsGet", got > 0 ? 1 : 0)));
        }
        return rows;
    }

    /** The score the person's done tasks of today give: signed in (10), a classroom video watched (30, 40), each once. */
    private static long earned(Store s, JsonObject me, JsonObject task) {
        long type = Json.lng(task, "TaskType");
        long done = type == 10 ? (Store.today().equals(Json.str(me, "LastSignDate")) ? 1 : 0)
                : type == 30 || type == 40 ? s.where("WatchDetail", w -> Json.lng(w, "PersonID") == Json.lng(me, "PersonID")
                && Store.today().equals(Json.str(w, "WatchDate"))).size() : 0;
        return Math.min(Json.lng(task, "MaxScore"), done * Json.lng(task, "Score"));
    }

    private static long scoredToday(Store s, long personId, JsonObject task) {
        return s.where("ScoreDetail", d -> Json.lng(d, "PersonID") == personId && String.valueOf(Json.str(task, "TaskName")).equals(Json.str(d, "Memo"))
                && String.valueOf(Json.str(d, "CreateTime")).startsWith(Store.today())).stream().mapToLong(d -> Json.lng(d, "Score")).sum();
    }

    private static List<JsonObject> byType(Store s, Call c, String table, String typeField) {
        long type = c.lng(typeField, "TypeID", "Filter");
        return s.where(table, r -> type == 0 || Json.lng(r, typeField) == type);
    }

    private static JsonObject detail(Store s, String table, long id) {
        JsonObject row = s.byId(table, table + "ID", id);
        if (row == null) {
            return ajax(0, "内容不存在", null);
        }
        row.addProperty("WatchCount", Json.lng(row, "WatchCount") + 1);
        return ajax(1, null, dated(List.of(row)).get(0));
    }

    /** Copies of the rows with the day they were written (CreateTimeString, "yyyy-MM-dd"), as the lists and details show it. */
    private static List<JsonObject> dated(List<JsonObject> rows) {
        List<JsonObject> copies = new java.util.ArrayList<>();
        for (JsonObject row : rows) {
            String time = String.valueOf(Json.str(row, "CreateTime"));
            copies.add(Json.merge(row.deepCopy(), Json.of("CreateTimeString", time.substring(0, Math.min(10, time.length())))));
        }
        return copies;
    }

    private static JsonObject answered(Store s, Call c, long questionnaireId) {
        return c.person == null ? null : s.first("QuestionnaireAnswer", a -> Json.lng(a, "PersonID") == c.myId()
                && Json.lng(a, "QuestionnaireID") == questionnaireId);
    }

    private static final int TOP_GRADE = 5;

    /** Adds the score; a grade's full score (20 a grade) raises the grade. Whether it did. */
    private static boolean addScore(Store s, JsonObject me, int score, String memo) {
        me.addProperty("ScoreCount", Json.lng(me, "ScoreCount") + score);
        long total = Json.lng(me, "TotalGradeScore") + score;
        long grade = Math.max(1, Json.lng(me, "Grade"));
        boolean upgraded = false;
        while (grade < TOP_GRADE && total >= 20 * grade) {
            total -= 20 * grade;
            grade++;
            upgraded = true;
        }
        me.addProperty("TotalGradeScore", total);
        me.addProperty("Grade", grade);
        s.insert("ScoreDetail", "ScoreDetailID", Json.of("PersonID", Json.lng(me, "PersonID"), "Score", score, "Memo", memo,
                "TaskName", memo, "GetTimeText", Store.now()));
        return upgraded;
    }

    private static long fertiliser(JsonObject me) {
        return me.has("HuaFeiCount") ? Json.lng(me, "HuaFeiCount") : 3;
    }

    private static JsonObject score(Store s, JsonObject me, boolean upgraded) {
        long grade = Math.max(1, Json.lng(me, "Grade"));
        JsonObject fruit = s.first("Fruit", f -> Json.lng(f, "PersonID") == Json.lng(me, "PersonID") && Json.lng(f, "IsPick") == 0);
        return Json.of("Msg", "ok", "ScoreCount", Json.lng(me, "ScoreCount"), "Grade", grade, "TotalGradeScore", Json.lng(me, "TotalGradeScore"),
                "TotalGradeMaxScore", 20 * grade, "IsUpgrade", upgraded ? 1 : 0, "GradeMsg", "升到LV" + grade, "IsNew", grade >= TOP_GRADE ? 1 : 0,
                "NewTreeCount", Json.lng(me, "NewTreeCount"), "HuaFeiCount", fertiliser(me), "HuaFeiUsedCount", Json.lng(me, "HuaFeiUsedCount"),
                "HuaFeiMaxCount", 3, "FruitDto", fruit == null ? null : fruit.deepCopy());
    }
}
