/*
 * Drives the stub server's auto-bid routes on product 5 directly over HTTP, each call signed with
 * a newly issued jwt, then checks the store's state. The one test is a chain: user 3's plain bid
 * leaves another user leading, so later steps depend on the earlier ones' order.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.stubserver.Store;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

/** The server's auto-bid rules, over HTTP as the app calls them. */
public class BidRulesTest extends AppTest {

    /**
     * Params must come in name, value pairs after uid and hitShelvesPk 5; the jwt is issued under
     * the store's lock.
     */
    private static String call(String path, int uid, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("uid", String.valueOf(uid)).add("hitShelvesPk", "5");
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        String jwt;
        synchronized (server.store) {
            jwt = server.store.issueJwt(uid);
        }
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", jwt).post(form.build()).build();
        // Try-with-resources closes each response once its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static String setAutoBid(int uid, int times) throws Exception {
        return call("api/BiddingManagementAuto/SetAutoBidding", uid, "times", String.valueOf(times));
    }

    @Test
    public void autoBidsAnswerAnotherUsersLeadUntilUsedUp() throws Exception {
        assertTrue(call("api/BiddingManagement/Bid", 3).contains("出价成功"));
        // Set while another user leads: it bids at once.
        setAutoBid(1, 2);
        Store.Product p = server.store.product(5);
        assertEquals(1, p.cur.leader);
        // Two auto-bids answer each other until one is used up: 3, 1, then 2, 1, 2.
        setAutoBid(2, 3);
        assertEquals(5, p.cur.bids.size());
        assertEquals(2, p.cur.leader);
        // Each bid adds 0.1 from a start price of 0, so five bids give 0.5.
        assertEquals(0.5, p.cur.price, 1e-9);
        assertEquals(198.0, server.store.user(1).account_balance, 0);
        assertTrue(call("api/BiddingManagementAuto/GetAutoBiddingNotFinished", 1).contains("\"status\":200"));
        assertTrue(call("api/BiddingManagementAuto/GetAutoBiddingNotFinished", 2).contains("\"setTimes\":3,\"usedTimes\":2"));
        // A bid the server refuses (no coins left) ends the auto-bid.
        server.store.user(3).account_balance = 0;
        // User 3 has no coins, so its bid is refused, user 2 stays leader, and the auto-bid ends.
        setAutoBid(3, 5);
        assertEquals(2, p.cur.leader);
        assertTrue(call("api/BiddingManagementAuto/GetAutoBiddingNotFinished", 3).contains("\"status\":200"));
    }
}
