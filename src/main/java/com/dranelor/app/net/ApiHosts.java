package com.dranelor.app.net;

/**
 * The one place that reads the API bases. The system properties "dranelor.api.v5" and
 * "dranelor.api.v1" replace the shipped hosts, for example with a stub backend on 127.0.0.1
 * (-Ddranelor.api.v5=http://127.0.0.1:8080/restapi/v5/). Both must end with "/".
 */
public final class ApiHosts {

    private ApiHosts() {
    }

    public static String v5() {
        return System.getProperty("dranelor.api.v5", "https://www.shop.example/restapi/v5/");
    }

    public static String v1() {
        return System.getProperty("dranelor.api.v1", "https://api.shop.example/api/v1/");
    }
}
