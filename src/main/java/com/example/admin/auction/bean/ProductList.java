/*
 * Holds a status code, an untyped str value and a list of ContentBean entries. Each entry is a
 * flat record of ids, prices, timers, period counters, ai_-prefixed counters, display fields and a
 * block of ios_-prefixed fields. Apart from plain accessors, the only logic is checkProduct, which
 * scans the list for an entry with the same pk as a given entry, and ContentBean's short toString.
 * No setter validates or derives anything, so each value is exactly what a caller or mapper last
 * stored, and fields that look related are never kept in step with each other.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes status, str and content, including every ContentBean in it. At
 * run time, str and the list object must therefore be serializable, or ObjectOutputStream throws
 * NotSerializableException.
 */
public class ProductList implements Serializable {
    private int status;
    /**
     * Declared as Object, so it holds whatever was last assigned. A caller has to check the
     * runtime type before casting it.
     */
    private Object str;
    /**
     * Stays null until setContent is called, and checkProduct dereferences it without a check.
     */
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getStr() {
        return str;
    }

    public void setStr(Object str) {
        this.str = str;
    }

    /**
     * Returns the stored list reference itself, so adding or removing through it changes what
     * checkProduct later scans.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Scans content in order and returns true at the first entry whose pk equals product's pk;
     * every other field is ignored. Example: with entry pks 3, 7, 9 and a product pk of 7, it
     * returns true after two comparisons. A pk of 5 returns false after all three, and an empty
     * list returns false at once. content, product and every element it reaches must be non-null,
     * or a NullPointerException is thrown.
     */
    public boolean checkProduct(ContentBean product) {
        boolean found = false;
        for (int i = 0; i < content.size(); i++) {
            ContentBean entry = content.get(i);
            // Reading the private pk directly is legal because ContentBean is nested in this
            // class. The int comparison is exact.
            if (entry.pk == product.pk) {
                found = true;
                // Stopping at the first match means duplicate pks in the list never change the
                // result.
                break;
            }
        }
        return found;
    }

    /**
     * Being a static nested class, an entry holds no reference to an enclosing ProductList, so it
     * can be created and serialized on its own. Accessor names keep the field underscores, as in
     * getHit_shelves_pk. Renaming an accessor therefore changes the property name that any
     * reflection-based mapper sees.
     */
    public static class ContentBean implements Serializable {
        private int pk;
        private int hit_shelves_pk;
        private String hit_shelves_name;
        private int type;
        /**
         * Money values here are doubles, so sums of them are not exact decimals: 0.1 plus 0.2
         * gives 0.30000000000000004.
         */
        private double hammer_price;
        private double start_price;
        private double price_interval;
        private double fee;
        private int countdown_seconds;
        private double refund_rate;
        /**
         * Like str, this is typed as Object, so its runtime type is whatever was set. It must be
         * serializable when the entry is serialized.
         */
        private Object is_fixed_top;
        private int is_sec_kill;
        private int period;
        /**
         * Stored independently of cur_price and hammer_price, because no code copies a value
         * between them.
         */
        private double lastWinningPrice;

        public double getLastWinningPrice() {
            return lastWinningPrice;
        }

        public void setLastWinningPrice(double lastWinningPrice) {
            this.lastWinningPrice = lastWinningPrice;
        }

        private double cur_price;
        private String latest_bid_time;
        /**
         * Separate from countdown_seconds, ios_left_milliseconds and ios_countdown_hours, and each
         * of these is set only through its own setter. For example, setting leftMillisecond to
         * 5000 leaves countdown_seconds unchanged.
         */
        private double leftMillisecond;
        private double total_bid_amount;
        private int total_periods;
        private int cur_period;
        private double ai_expected;
        private int ai_max_num;
        private int ai_consecutively_bid_num;
        private int ai_total_bid_num;
        private double market_price;
        private String thumbnail;
        private int category_type;
        private int isFavourite;
        private String nickName;
        /**
         * The only field with an explicit initializer, and it matches the default, so a new entry
         * is untagged until setTag(true). Because the getter uses the is prefix, the bean property
         * name is tag.
         */
        private boolean tag = false;


        public boolean isTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }

        private String thumbnailVolumn;
        private double bid_amount;
        private int status;
        private int ios_countdown_hours;


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCategory_type() {
            return category_type;
        }

        public void setCategory_type(int category_type) {
            this.category_type = category_type;
        }

        public int getIsFavourite() {
            return isFavourite;
        }

        public void setIsFavourite(int isFavourite) {
            this.isFavourite = isFavourite;
        }

        public double getMarket_price() {
            return market_price;
        }

        public void setMarket_price(double market_price) {
            this.market_price = market_price;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            // Prints only status, hit_shelves_pk, cur_period and leftMillisecond, so pk, prices
            // and names never appear in this text. Because leftMillisecond is a double, a value of
            // 5000 prints as 5000.0.
            return "{" +
                    ", status=" + status +
                    ", hit_shelves_pk=" + hit_shelves_pk +
                    ", cur_period=" + cur_period +
                    ", leftMillisecond=" + leftMillisecond +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getLeftMillisecond() {
            return leftMillisecond;
        }

        public void setLeftMillisecond(double leftMillisecond) {
            this.leftMillisecond = leftMillisecond;
        }

        public double getCur_price() {
            return cur_price;
        }

        public void setCur_price(double cur_price) {
            this.cur_price = cur_price;
        }

        public String getLatest_bid_time() {
            return latest_bid_time;
        }

        public void setLatest_bid_time(String latest_bid_time) {
            this.latest_bid_time = latest_bid_time;
        }

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public void setHit_shelves_name(String hit_shelves_name) {
            this.hit_shelves_name = hit_shelves_name;
        }

        public double getHammer_price() {
            return hammer_price;
        }

        public void setHammer_price(double hammer_price) {
            this.hammer_price = hammer_price;
        }

        public double getStart_price() {
            return start_price;
        }

        public void setStart_price(double start_price) {
            this.start_price = start_price;
        }

        public double getPrice_interval() {
            return price_interval;
        }

        public void setPrice_interval(double price_interval) {
            this.price_interval = price_interval;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public int getCountdown_seconds() {
            return countdown_seconds;
        }

        public void setCountdown_seconds(int countdown_seconds) {
            this.countdown_seconds = countdown_seconds;
        }

        public double getRefund_rate() {
            return refund_rate;
        }

        public void setRefund_rate(double refund_rate) {
            this.refund_rate = refund_rate;
        }

        public Object getIs_fixed_top() {
            return is_fixed_top;
        }

        public void setIs_fixed_top(Object is_fixed_top) {
            this.is_fixed_top = is_fixed_top;
        }

        public int getIs_sec_kill() {
            return is_sec_kill;
        }

        public void setIs_sec_kill(int is_sec_kill) {
            this.is_sec_kill = is_sec_kill;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public double getBid_amount() {
            return bid_amount;
        }

        public void setBid_amount(double bid_amount) {
            this.bid_amount = bid_amount;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getThumbnailVolumn() {
            return thumbnailVolumn;
        }

        public void setThumbnailVolumn(String thumbnailVolumn) {
            this.thumbnailVolumn = thumbnailVolumn;
        }

        public int getHit_shelves_pk() {
            return hit_shelves_pk;
        }

        public void setHit_shelves_pk(int hit_shelves_pk) {
            this.hit_shelves_pk = hit_shelves_pk;
        }

        /**
         * Declared among the accessors alongside bid_time below. Field position has no effect
         * here, since neither field has an initializer that depends on another.
         */
        private int user_id;

        public String getBid_time() {
            return bid_time;
        }

        public void setBid_time(String bid_time) {
            this.bid_time = bid_time;
        }

        private String bid_time;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public double getTotal_bid_amount() {
            return total_bid_amount;
        }

        public void setTotal_bid_amount(double total_bid_amount) {
            this.total_bid_amount = total_bid_amount;
        }

        public int getTotal_periods() {
            return total_periods;
        }

        public void setTotal_periods(int total_periods) {
            this.total_periods = total_periods;
        }

        public int getCur_period() {
            return cur_period;
        }

        public void setCur_period(int cur_period) {
            this.cur_period = cur_period;
        }

        public double getAi_expected() {
            return ai_expected;
        }

        public void setAi_expected(double ai_expected) {
            this.ai_expected = ai_expected;
        }

        public int getAi_max_num() {
            return ai_max_num;
        }

        public void setAi_max_num(int ai_max_num) {
            this.ai_max_num = ai_max_num;
        }

        public int getAi_consecutively_bid_num() {
            return ai_consecutively_bid_num;
        }

        public void setAi_consecutively_bid_num(int ai_consecutively_bid_num) {
            this.ai_consecutively_bid_num = ai_consecutively_bid_num;
        }

        public int getAi_total_bid_num() {
            return ai_total_bid_num;
        }

        public void setAi_total_bid_num(int ai_total_bid_num) {
            this.ai_total_bid_num = ai_total_bid_num;
        }

        public int getIos_countdown_hours() {
            return ios_countdown_hours;
        }

        public void setIos_countdown_hours(int ios_countdown_hours) {
            this.ios_countdown_hours = ios_countdown_hours;
        }

        /**
         * The ios_ block is stored apart from the unprefixed fields. For example,
         * ios_discount_price and ios_group_price are not derived from start_price or market_price,
         * and ios_type is independent of type.
         */
        private String ios_image;
        private int ios_package_identifier;
        private int ios_type;
        private int ios_type_2;
        private double ios_discount_price;
        private double ios_left_milliseconds;
        private int ios_sold_count;
        private int ios_left_count;
        private String ios_sub_name;

        public double getIos_group_price() {
            return ios_group_price;
        }

        public void setIos_group_price(double ios_group_price) {
            this.ios_group_price = ios_group_price;
        }

        public int getIos_group_capacity() {
            return ios_group_capacity;
        }

        public void setIos_group_capacity(int ios_group_capacity) {
            this.ios_group_capacity = ios_group_capacity;
        }

        private double ios_group_price;
        private int ios_group_capacity;

        public String getIos_image() {
            return ios_image;
        }

        public void setIos_image(String ios_image) {
            this.ios_image = ios_image;
        }

        public int getIos_package_identifier() {
            return ios_package_identifier;
        }

        public void setIos_package_identifier(int ios_package_identifier) {
            this.ios_package_identifier = ios_package_identifier;
        }

        public int getIos_type() {
            return ios_type;
        }

        public void setIos_type(int ios_type) {
            this.ios_type = ios_type;
        }

        public int getIos_type_2() {
            return ios_type_2;
        }

        public void setIos_type_2(int ios_type_2) {
            this.ios_type_2 = ios_type_2;
        }

        public double getIos_discount_price() {
            return ios_discount_price;
        }

        public void setIos_discount_price(double ios_discount_price) {
            this.ios_discount_price = ios_discount_price;
        }

        public double getIos_left_milliseconds() {
            return ios_left_milliseconds;
        }

        public void setIos_left_milliseconds(double ios_left_milliseconds) {
            this.ios_left_milliseconds = ios_left_milliseconds;
        }

        public int getIos_sold_count() {
            return ios_sold_count;
        }

        public void setIos_sold_count(int ios_sold_count) {
            this.ios_sold_count = ios_sold_count;
        }

        public int getIos_left_count() {
            return ios_left_count;
        }

        public void setIos_left_count(int ios_left_count) {
            this.ios_left_count = ios_left_count;
        }

        public String getIos_sub_name() {
            return ios_sub_name;
        }

        public void setIos_sub_name(String ios_sub_name) {
            this.ios_sub_name = ios_sub_name;
        }

    }
}
