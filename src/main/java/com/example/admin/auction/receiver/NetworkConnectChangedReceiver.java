/*
 * Listens for Wi-Fi and connectivity broadcasts. When a Wi-Fi or mobile network becomes connected
 * and available, it reopens a long-polling hub connection and asks the detail screen, if it has a
 * live instance, to rejoin its group. beginConnect, also reached through connect, uses the context
 * saved by the latest onReceive and replaces the shared conn and hub fields. Incoming hub messages
 * are scanned for a dash-separated id, which is stored in the "connection" prefs, and every
 * message is then passed to CommodityDetialActivity.RecvMessage. The static instance points at the
 * receiver that last got a broadcast, so other code can call connect on it.
 */
package com.example.admin.auction.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.example.admin.auction.bean.SignalABean;
import com.example.admin.auction.impl.AddGroupListener;
import com.example.admin.auction.impl.ConnectListener;
import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.HubOnDataCallback;
import com.bralabex.SignalA.Hubs.IHubProxy;
import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive and read by beginConnect and by OnMessage's prefs write, so connect
     * only has a context once a broadcast has arrived.
     */
    private Context context;
    private IHubProxy hub= null;
    private HubConnection conn = null;
    /**
     * Overwritten with the receiving object on each broadcast; it stays null until the first one.
     */
    public static NetworkConnectChangedReceiver instance = null;
    public static SignalABean signalABean1;

    /**
     * 获取连接类型
     *
     * @param type
     * @return
     */
    private String getConnectionType(int type) {
        // Gives a label only for mobile and Wi-Fi types; any other type yields an empty string,
        // which can reach the disconnect log below.
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        instance = NetworkConnectChangedReceiver.this;
        //检测wifi连接状态
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the extra is missing; every case of the switch just breaks, so
            // this branch only logs the state.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG","wifiState:"+wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:

                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    break;
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra)
            {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;

                NetworkInfo.State state = networkInfo.getState();
                // The result is only logged; the hub is not touched on this action.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;// 当然，这边可以更精确的确定状态
                Log.e("TAG","isConnected:"+isConnected);
            }
        }
        //网络连接变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The extra can be absent, so the null check below guards every use of info.
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra
                    (ConnectivityManager.EXTRA_NETWORK_INFO);
            Log.d("TAG", "ConnectivityManagerinfo1");
            if (info != null) {
                Log.d("TAG", "ConnectivityManagerinfo2");
                Log.d("TAG", "ConnectivityManagerinfo" + info.getState() + "-------" + info.isAvailable() );

                //获取联网状态的NetworkInfo对象
                if(NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable() ) {
                    Log.d("TAG", "ConnectivityManagerinfo3");
                    //如果当前的网络连接成功并且网络连接可用
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.i("TAG", getConnectionType(info.getType()) + "连上");
                        // Each qualifying broadcast stops the running HubConnection and creates a
                        // fresh one and its proxy, replacing the conn and hub fields.
                        beginConnect();
                        // The listener passed is empty, so nothing runs after the group call from
                        // here.
                        if (null != CommodityDetialActivity.instance) {
                            CommodityDetialActivity.instance.addGroup(new AddGroupListener() {
                                @Override
                                public void addGroup() {
                                }
                            });
                        }
                    }
                }else {
                    Log.i("TAG", getConnectionType(info.getType()) + "断开");
                }
            }
        }
    }

    /**
     * A null listener does nothing at all; otherwise the listener's connect runs right after
     * beginConnect returns from conn.Start.
     */
    public void connect(ConnectListener connectListener) {
       if (null != connectListener) {
            beginConnect();
            connectListener.connect();
        }
    }

    /**
     * Stops the connection opened before, if any, then opens a long-polling connection to
     * ROOT_URL, proxies "ChatHub", and registers the "broadcastMessage" handler before Start so the
     * handler is in place when data arrives.
     */
    public void beginConnect() {
        if (conn != null) {
            conn.Stop();
        }
        try {
            //连接
            conn = new HubConnection(NetworkConfig.ROOT_URL,context, new LongPollingTransport())
            {
                @Override
                public void OnError(Exception exception)
                {
                    Log.d("TAG","OnError="+exception.getMessage());
                }

                @Override
                public void OnMessage(String message)
                {
                    Log.d("TAG","message="+message);
                    try {
                        // Matches 8-4-4-4-12 letters or digits; a message containing
                        // abcd1234-ab12-cd34-ef56-0123456789ab stores exactly that text, and each
                        // later matching message overwrites it.
                        String regex = "[a-zA-Z0-9]{8}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{12}";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(message);
                        boolean rs = m.find();
                        if (rs) {
                            String connectionId = m.group();
                            if (connectionId != null) {
                                SharedPreferences sharedPreferences = NetworkConnectChangedReceiver.this.context.getSharedPreferences("connection", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("connectionId", connectionId);
                                // commit writes synchronously on the thread that delivers the
                                // message.
                                editor.commit();
                            }
                        }
                    }catch (Exception e) {
                        Log.d("TAG","exception");
                        StringWriter errors = new StringWriter();
                        e.printStackTrace(new PrintWriter(errors));
                        Log.d("TAG","exception1"+errors.toString()); }
                    // Runs for every message, whether or not an id was found in it.
                    CommodityDetialActivity.RecvMessage(message);
                }

                @Override
                public void OnStateChanged(StateBase oldState, StateBase newState)
                {
                    Log.d("TAG","OnStateChanged="+oldState.getState()+" -> "+newState.getState());
                    if (oldState.getState().equals("Connected") && newState.getState().equals("Reconnecting"))
                    {
                        //重连
                    }
                }
            };

            hub = conn.CreateHubProxy("ChatHub");
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        // The callback only logs the JSON arguments it receives.
        hub.On("broadcastMessage", new HubOnDataCallback()
        {
            @Override
            public void OnReceived(JSONArray args) {
                Log.d("TAG",args.toString());
            }
        });
        conn.Start();
    }
}
