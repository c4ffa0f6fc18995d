// Stand-in for the MobSMS SDK (SMS sign-in): the type of its event handler only.
package cn.smssdk;

public class EventHandler {
}
