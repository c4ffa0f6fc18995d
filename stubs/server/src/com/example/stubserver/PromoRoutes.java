// Part of the stub backend that stands in for the auction server.
// Promotions: first recharge check, daily sign-in and lucky wheel (bonus points), winning insurance,
// charge 50 get 188 (a daily bonus of bid coins). The once-a-day rules go by the server's date.
package com.example.stubserver;

import com.example.stubserver.Store.Bonus;
import com.example.stubserver.Store.Product;
import com.example.stubserver.Store.Promo;
import com.example.stubserver.Store.User;

import java.util.Random;

import static com.example.stubserver.StubServer.obj;
import static com.example.stubserver.StubServer.ok;
import static com.example.stubserver.StubServer.reply;

public class PromoRoutes {
    static final int SIGN_POINTS = 10, DRAW_POINTS = 20, BONUS_DAYS = 10;
    static final double BONUS = 18.8;  // 188 bid coins over ten days
    // The wheel's prizes: name, bonus points, bid coins.
    static final String[] PRIZES = {"谢谢参与", "5积分", "50积分", "1拍币", "10拍币"};
    static final int[] PRIZE_POINTS = {0, 5, 50, 0, 0}, PRIZE_COINS = {0, 0, 0, 1, 10};
    static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        Store st = s.store;
        // Status 0: the first-recharge offer is open for the user.
        s.route("api/FirstCharge/FirstChargeCheck", r ->
                promo(st, st.auth(r).uid).first_charged ? reply(-2, "您已参与过首充", null) : reply(0, "", null));
        s.route("api/LuckyWheel/BonusPointsEveryDay", r -> {
            User u = st.auth(r);
            Promo p = promo(st, u.uid);
            if (today(st).equals(p.signed)) return reply(-2, "今天已签到", null);
            p.signed = today(st);
            u.account_bonus_points += SIGN_POINTS;
            return reply(0, "签到成功，积分+" + SIGN_POINTS, null);
        });
        // str: the prize drawn.
        s.route("api/LuckyWheel/LuckyWheelStart", r -> {
            User u = st.auth(r);
            if (u.account_bonus_points < DRAW_POINTS) return reply(-2, "积分不足", null);
            int i = RANDOM.nextInt(PRIZES.length);
            u.account_bonus_points += PRIZE_POINTS[i] - DRAW_POINTS;
            u.account_balance = Store.round(u.account_balance + PRIZE_COINS[i]);
            return reply(0, PRIZES[i], null);
        });
        s.route("api/WinningInsurance/GetWinningInsuranceCommodity", r -> {
            Product p = st.product(st.insurancePk);
            return ok(obj("pk", p.pk, "thumbnail", p.thumbnail, "hit_shelves_name", p.hit_shelves_name, "curPrice", p.cur.price));
        });
        // str: the joins left.
        s.route("api/WinningInsurance/GetLeftTimes", r -> reply(0, String.valueOf(promo(st, st.auth(r).uid).insurance_times), null));
        // Joining places the user's bid on the insurance product, one of the joins left.
        s.route("api/WinningInsurance/SetWinningInsuranceBidding", r -> {
            Promo p = promo(st, st.auth(r).uid);
            if (p.insurance_times <= 0) return reply(-2, "没有剩余次数", null);
            String refused = st.bid(p.uid, r.intParam("hitShelvesPk", 0));
            if (refused != null) return reply(-3, refused, null);
            p.insurance_times--;
            return reply(0, "参与成功", null);
        });
        // Status 0: the user joined charge 50 get 188.
        s.route("api/Charge50_188/Charge50_188Check", r ->
                promo(st, st.auth(r).uid).charge50 ? reply(0, "", null) : reply(-2, "您还未参与充50送188活动", null));
        // Status 0: today's bonus can be taken; str: its amount.
        s.route("api/Charge50_188/TodayBonusCheck", r -> {
            String refused = bonusRefused(st, promo(st, st.auth(r).uid));
            return refused == null ? reply(0, String.valueOf(BONUS), null) : reply(-2, refused, null);
        });
        s.route("api/Charge50_188/ObtainBonus", r -> {
            User u = st.auth(r);
            Promo p = promo(st, u.uid);
            String refused = bonusRefused(st, p);
            if (refused != null) return reply(-2, refused, null);
            Bonus b = new Bonus();
            b.obtain_date = today(st);
            b.bonus = BONUS;
            p.bonus.add(b);
            u.account_balance = Store.round(u.account_balance + BONUS);
            return reply(0, "领取成功", null);
        });
        s.route("api/Charge50_188/GetObtainRecord", r -> ok(promo(st, st.auth(r).uid).bonus));
    }

    static String bonusRefused(Store st, Promo p) {
        if (!p.charge50) return "您还未参与充50送188活动";
        if (p.bonus.size() >= BONUS_DAYS) return "红包已领完";
        if (!p.bonus.isEmpty() && p.bonus.get(p.bonus.size() - 1).obtain_date.equals(today(st))) return "今天已领取";
        return null;
    }

    static String today(Store st) {
        return Store.time(st.now()).substring(0, 10);
    }

    public static Promo promo(Store st, int uid) {
        for (Promo p : st.promos) if (p.uid == uid) return p;
        Promo p = new Promo();
        p.uid = uid;
        st.promos.add(p);
        return p;
    }
}
