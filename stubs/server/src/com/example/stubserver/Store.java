// Part of the stub backend that stands in for the auction server.
// The state (seeded from the data file), the clock, accounts and jwt, and the auction rules.
package com.example.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

public class Store {
    public static class Settings {
        public int app_check_status = 2;      // 2 = auction mode, anything else = shop mode
        public int jwt_minutes = 60;          // a jwt older than this is answered with status 12
        public int next_period_seconds = 30;  // break between the end of a period and the next one
    }

    public static class User {
        public int uid, account_bonus_points;
        public String phone, password, nickname, portrait;
        public double account_balance, account_buy_balance;  // bid coins, shopping coins
        public String user_nationality, user_location_lvl1, user_location_lvl2;
    }

    public static class Category {
        public int pk;
        public String category_name;
    }

    public static class Banner {
        public String url;
        public int type, hit_shelves_pk;
    }

    public static class Bid {
        public int uid;
        public double price;  // the price this bid made
        public long time;
    }

    /** One period of a product: running while end_time is 0, then ended with leader as winner. */
    public static class Period {
        public int pk, period, leader;  // pk of the product; leader = uid of the last bidder, 0 = none
        public double price;            // current price; the final price once ended
        public long end_time;
        public boolean read;            // the winner has read the win message
        public List<Bid> bids = new ArrayList<>();
        List<Integer> bidders;          // data file only: the last bidders' uids in order (price: the final one)
        int ended_minutes_ago;          // data file only

        public int count(int uid) {
            int n = 0;
            for (Bid b : bids) if (b.uid == uid) n++;
            return n;
        }
    }

    public static class Product {
        public int pk, type, category, ship_type, is_sec_kill, is_fixed_top, countdown_seconds = 10;
        public String hit_shelves_name, thumbnail, thumbnailVolumn;
        public double market_price, start_price, price_interval, fee, refund_rate;
        public List<Period> history = new ArrayList<>();  // ended periods, oldest first
        public transient Period cur;       // the running period, or during the break the one just ended
        public transient long restartAt;   // when the countdown last (re)started
        List<Integer> bidders = new ArrayList<>();  // data file only: the running period's bidders so far, in order
    }

    public static class ShopItem {
        public int pk, ios_countdown_hours, ios_package_identifier, ios_type, ios_type_2, ios_sold_count, ios_left_count;
        public String hit_shelves_name, thumbnail, thumbnailVolumn, ios_image, ios_sub_name;
        public double market_price, ios_discount_price;
    }

    public static class SysMsg {
        public int pk;
        public String info_title, info_content, info_pub_time;
        public Set<Integer> read_by = new HashSet<>();
    }

    /** An auto-bid (pk its own): the server bids for uid on product hitShelvesPk in period whenever another user leads, setTimes times at most. */
    public static class AutoBid {
        public int pk, uid, hitShelvesPk, period, setTimes, usedTimes;
        public boolean cancelled;
    }

    /** A show (post) of a winner about the period it won. */
    public static class Show {
        public int uid, hit_shelves_pk, period;
        public String content, images, pub_time;
    }

    static class Jwt {
        int uid;
        long issued;
    }

    public static class Address {
        public int pk, uid, is_default;
        public String addressee, tel, addr_region, addr_detail;
    }

    /**
     * An order of a user for a product and period: made by createOrder, paid through the web pay
     * stand-in, then submitted with the address or the phone/QQ contact. order_type is the app's
     * orderType (0 won item, -3 bought with shopping coins, -10 shop purchase).
     */
    public static class Order {
        public int pk, uid, hit_shelves_pk, period, order_type, addr_pk, pay_type, times;
        public int order_status;  // 0 not paid, 1 paid, 2 prepared, 3 shipped, 4 received, 5 show posted
        public String hit_shelves_name, thumbnail, buyer_leave_msg;
        public double market_price, cur_price, pay_amount;  // pay_amount: what the payment charged
        public String mobile_name, mobile_number, qq_name, qq_number;
        public String time_winning, time_pay;
        public String time_prepare, time_delivery, time_sign, time_post, express_company_name, express_no;
        public transient String transid;  // the order's web payment
        public transient double to_pay;   // its amount
        public transient boolean submitted;  // by SubmitOrder; until then createOrder hands this order back
    }

    /** Shopping coins a user got back for a lost period of a product; used: how much of it a buy took. */
    public static class Coin {
        public int uid, hit_shelves_pk, period;
        public double refund_amount, used;
        public long create_time;
    }

    /** A user's promotions: first recharge, daily sign-in, charge 50 get 188, winning insurance. */
    public static class Promo {
        public int uid, insurance_times;         // winning-insurance joins left
        public boolean first_charged, charge50;  // first recharge used; joined charge 50 get 188
        public String signed;                    // server date (yyyy/MM/dd) of the last sign-in
        public List<Bonus> bonus = new ArrayList<>();  // charge 50 get 188: the daily bonuses taken
    }

    public static class Bonus {
        public String obtain_date;
        public double bonus;  // bid coins
    }

    static class Data {
        Settings settings = new Settings();
        List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<ShopItem> shop = new ArrayList<>();
        List<SysMsg> system_messages = new ArrayList<>();
        Map<Integer, Set<Integer>> favourites = new HashMap<>();
        List<Address> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Promo> promos = new ArrayList<>();
        List<Coin> coins = new ArrayList<>();
        int insurance_pk;
        List<Show> shows = new ArrayList<>();
    }

    public Settings settings;
    public List<User> users;
    public List<Category> categories;
    public List<Banner> banners;
    public List<Product> products;
    public List<ShopItem> shop;
    public List<SysMsg> systemMessages;
    public Map<Integer, Set<Integer>> favourites;  // uid -> pks (auction and shop pks differ)
    public List<Address> addresses;
    public List<Order> orders;
    public List<Promo> promos;
    public List<Coin> coins;
    public int insurancePk;  // the product of the winning insurance
    /** Web payments made paid; only tests add to it (the billing stand-in answers unpaid). */
    public Set<String> paidTransids;
    public Map<String, Jwt> jwts;
    public List<Show> shows;
    public List<AutoBid> autoBids;
    /** The hub (HubRoutes): connection id -> messages waiting for its poll; product pk -> its group's connection ids. */
    public Map<String, List<Object>> connections;
    public Map<Integer, Set<String>> groups;
    public long skew;
    /** Called when a period ends, with the product and the ended period. Kept across reset(). */
    public final List<BiConsumer<Product, Period>> onPeriodEnd = new ArrayList<>();
    /** Called after each bid, with the product and the bid. Kept across reset(). */
    public final List<BiConsumer<Product, Bid>> onBid = new ArrayList<>();

    public Store() {
        load();
    }

    /** (Re)reads the data file named by the system property "stubserver.data". */
    public synchronized void load() {
        Data d;
        try {
            d = StubServer.GSON.fromJson(Files.readString(Path.of(System.getProperty("stubserver.data", "stubs/server/data.json"))), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        skew = 0;
        settings = d.settings;
        users = d.users;
        categories = d.categories;
        banners = d.banners;
        products = d.products;
        shop = d.shop;
        systemMessages = d.system_messages;
        favourites = d.favourites;
        addresses = d.addresses;
        orders = d.orders;
        promos = d.promos;
        coins = d.coins;
        insurancePk = d.insurance_pk;
        paidTransids = new HashSet<>();
        jwts = new HashMap<>();
        shows = d.shows;
        autoBids = new ArrayList<>();
        connections = new HashMap<>();
        groups = new HashMap<>();
        long now = now();
        for (Product p : products) {
            for (Period h : p.history) {
                h.pk = p.pk;
                h.end_time = now - h.ended_minutes_ago * 60000L;
                int n = h.bidders.size();
                double last = h.price > 0 ? h.price : p.start_price + n * p.price_interval;
                for (int i = 0; i < n; i++) {
                    Bid b = new Bid();
                    b.uid = h.bidders.get(i);
                    b.price = round(last - (n - 1 - i) * p.price_interval);
                    b.time = h.end_time - p.countdown_seconds * 1000L - (n - 1 - i) * 3000L;
                    h.bids.add(b);
                }
                h.leader = h.bidders.get(n - 1);
                h.price = round(last);
            }
            p.cur = new Period();
            p.cur.period = p.history.isEmpty() ? 0 : p.history.get(p.history.size() - 1).period;
            startPeriod(p, now);
            for (int uid : p.bidders) {
                Bid b = new Bid();
                b.uid = p.cur.leader = uid;
                b.price = p.cur.price = round(p.cur.price + p.price_interval);
                b.time = now;
                p.cur.bids.add(b);
            }
        }
    }

    /** The one clock every rule reads; tests move it with advance(). */
    public long now() {
        return System.currentTimeMillis() + skew;
    }

    public synchronized void advance(long millis) {
        skew += millis;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(millis));
    }

    public static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    // ---- accounts and jwt

    public User user(int uid) {
        for (User u : users) if (u.uid == uid) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public String nickname(int uid) {
        User u = user(uid);
        return u == null ? "" : u.nickname;
    }

    public String issueJwt(int uid) {
        Jwt j = new Jwt();
        j.uid = uid;
        j.issued = now();
        String token = UUID.randomUUID().toString().replace("-", "");
        jwts.put(token, j);
        return token;
    }

    /**
     * The user of the request's Authorization jwt. Otherwise answers at once: status -1 for a
     * missing or unknown jwt, status 12 with a fresh jwt in "str" for a stale one.
     */
    public User auth(StubServer.Request r) {
        Jwt j = r.authorization == null ? null : jwts.get(r.authorization);
        User u = j == null ? null : user(j.uid);
        if (u == null) throw new StubServer.Answer(StubServer.reply(-1, "请先登录", null));
        if (now() - j.issued > settings.jwt_minutes * 60000L) {
            throw new StubServer.Answer(StubServer.reply(12, issueJwt(u.uid), null));
        }
        return u;
    }

    public Set<Integer> favourites(int uid) {
        return favourites.computeIfAbsent(uid, k -> new HashSet<>());
    }

    // ---- the auction clock

    /** The product with its clock settled up to now, or null. */
    public Product product(int pk) {
        for (Product p : products) {
            if (p.pk == pk) {
                settle(p);
                return p;
            }
        }
        return null;
    }

    /** Every product, settled. */
    public List<Product> products() {
        for (Product p : products) settle(p);
        return products;
    }

    /**
     * Brings the product's periods up to now(): a countdown that ran out ends the period when it
     * has a leader, else it restarts; a break that is over starts the next period.
     */
    public void settle(Product p) {
        long now = now();
        long countdown = p.countdown_seconds * 1000L;
        while (true) {
            if (p.cur.end_time > 0) {
                long next = p.cur.end_time + settings.next_period_seconds * 1000L;
                if (now < next) return;
                startPeriod(p, next);
            } else if (now >= p.restartAt + countdown) {
                if (p.cur.leader == 0) {
                    p.restartAt += (now - p.restartAt) / countdown * countdown;
                    return;
                }
                endPeriod(p, p.restartAt + countdown);
            } else {
                return;
            }
        }
    }

    void startPeriod(Product p, long at) {
        Period next = new Period();
        next.pk = p.pk;
        next.period = p.cur.period + 1;
        next.price = p.start_price;
        p.cur = next;
        p.restartAt = at;
    }

    /** The last bidder wins the running period at its price; it goes into the history. */
    public void endPeriod(Product p, long at) {
        p.cur.end_time = at;
        p.history.add(p.cur);
        for (BiConsumer<Product, Period> l : onPeriodEnd) l.accept(p, p.cur);
    }

    /** leftMillisecond as the app reads it: milliseconds since the countdown last restarted. */
    public long left(Product p) {
        return now() - p.restartAt;
    }

    public double lastWinningPrice(Product p) {
        return p.history.isEmpty() ? 0 : p.history.get(p.history.size() - 1).price;
    }

    /** One bid of uid on product pk: null when done, else the reason it is refused. */
    public synchronized String bid(int uid, int pk) {
        User u = user(uid);
        Product p = product(pk);
        if (u == null) return "请先登录";
        if (p == null) return "商品不存在";
        if (p.cur.end_time > 0) return "本期已结束";
        if (u.account_balance < p.fee) return "拍币不足";
        u.account_balance = round(u.account_balance - p.fee);
        Bid b = new Bid();
        b.uid = uid;
        b.price = p.cur.price = round(p.cur.price + p.price_interval);
        b.time = p.restartAt = now();
        p.cur.bids.add(b);
        p.cur.leader = uid;
        for (BiConsumer<Product, Bid> l : onBid) l.accept(p, b);
        return null;
    }

    /** Every ended period of every product, latest first. */
    public List<Period> ended() {
        List<Period> all = new ArrayList<>();
        for (Product p : products()) all.addAll(p.history);
        all.sort(Comparator.comparingLong((Period h) -> h.end_time).reversed());
        return all;
    }
}
