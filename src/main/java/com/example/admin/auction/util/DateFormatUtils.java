/*
 * Formats a millisecond duration as zero-padded hours:minutes:seconds, and drops any leftover
 * milliseconds.
 */
package com.example.admin.auction.util;

class DateFormatUtils {

    public static String getHours(long num){

        num = num/1000;  //算出秒

        long h = num/60/60;  //算出小时

        long m = (num-(60*h*60))/60; //算出分钟

        long s = (num-(60*h*60)-(60*m)); //算出秒

        String rh = null;   //存储修改后的小时

        String rm = null;  //存储修改后的分钟

        String rs = null;  //存储修改后的秒
        //当位数小于10时在前面添加0
        if(h<10){
            // Hours have no upper bound and are padded only below ten, so 360,000,000 ms gives
            // 100:00:00.
            rh = "0"+h;
        }else{
            rh = h+"";
        }

        if(m<10){
            rm = "0"+m;
        }else{
            rm = m+"";
        }

        if(s<10){
            rs = "0"+s;
        }else{
            rs = s+"";
        }

        return  rh+":"+rm+":"+rs;
    }
}
