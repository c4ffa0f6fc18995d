package com.example.admin.auction.bean;

import java.io.Serializable;

/**
 * @describe 支付宝返回的结果
 */
public class Alipay implements Serializable {
}
