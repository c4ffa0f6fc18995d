package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.stubserver.Store;

import org.junit.Test;

/** The server's auction clock: a bid restarts the countdown, the end names the last bidder, a new period follows. */
public class ClockTest extends AppTest {

    @Test
    public void bidRestartsTheCountdown() {
        Store st = server.store;
        st.advance(7000);
        Store.Product p = st.product(5);
        assertTrue(st.left(p) >= 7000);
        assertNull(st.bid(2, 5));
        assertTrue(st.left(p) < 1000);
        assertEquals(0.1, p.cur.price, 0);
        assertEquals(2, p.cur.leader);
        st.advance(9000);
        assertEquals(0, st.product(5).cur.end_time);
    }

    @Test
    public void theEndNamesTheLastBidderAndANewPeriodFollows() {
        Store st = server.store;
        assertNull(st.bid(2, 5));
        assertNull(st.bid(3, 5));
        Store.Period period = st.product(5).cur;
        st.advance(10001);
        Store.Product p = st.product(5);
        assertTrue(period.end_time > 0);
        assertSame(period, p.history.get(p.history.size() - 1));
        assertEquals(3, period.leader);
        assertEquals(0.2, st.lastWinningPrice(p), 0);
        assertSame(period, st.ended().get(0));
        assertEquals("本期已结束", st.bid(1, 5));
        // The break over, the next period starts at the start price with no leader.
        st.advance(30000);
        p = st.product(5);
        assertEquals(period.period + 1, p.cur.period);
        assertEquals(0, p.cur.leader);
        assertEquals(0, p.cur.price, 0);
        assertTrue(st.left(p) < 1000);
        assertNull(st.bid(1, 5));
    }

    /** With no bid the countdown restarts and nothing ends. */
    @Test
    public void noBidNoEnd() {
        Store st = server.store;
        st.advance(25000);
        Store.Product p = st.product(5);
        assertTrue(p.history.isEmpty());
        assertTrue(st.left(p) < 10000);
    }
}
