package com.evvirio.eai.server.common.vo;

import java.io.Serializable;

/**
 * UserNotification - 서버 자원 사용자 알림 REST 요청 메시지 전송 객체
 */
public class RsrcNotiUserRequestMessage implements Serializable {

    /**
     * Request body for a server resource notification. Holds CPU, memory and disk usage
     * percentages plus a local time string.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CPU 사용율<br>
     */
    private double cpu_noti_used_pct;

    /**
     * 메모리 사용율<br>
     */
    private double mem_noti_used_pct;

    /**
     * 디스크 사용율<br>
     */
    private double disk_noti_used_pct;

    /**
     * 로컬 시간<br>
     */
    private String time;

    /**
     * cpu_noti_used_pct 값을 반한합니다.<br>
     * @return double
     */
    public double getCpu_noti_used_pct() {
        return cpu_noti_used_pct;
    }

    /**
     * cpu_noti_used_pct 값을 설정합니다.<br>
     * @param double cpu_noti_used_pct
     */
    public void setCpu_noti_used_pct(double cpu_noti_used_pct) {
        this.cpu_noti_used_pct = cpu_noti_used_pct;
    }

    /**
     * mem_noti_used_pct 값을 반한합니다.<br>
     * @return double
     */
    public double getMem_noti_used_pct() {
        return mem_noti_used_pct;
    }

    /**
     * mem_noti_used_pct 값을 설정합니다.<br>
     * @param double mem_noti_used_pct
     */
    public void setMem_noti_used_pct(double mem_noti_used_pct) {
        this.mem_noti_used_pct = mem_noti_used_pct;
    }

    /**
     * disk_noti_used_pct 값을 반한합니다.<br>
     * @return double
     */
    public double getDisk_noti_used_pct() {
        return disk_noti_used_pct;
    }

    /**
     * disk_noti_used_pct 값을 설정합니다.<br>
     * @param double disk_noti_used_pct
     */
    public void setDisk_noti_used_pct(double disk_noti_used_pct) {
        this.disk_noti_used_pct = disk_noti_used_pct;
    }

    /**
     * time 값을 반한합니다.<br>
     * @return String
     */
    public String getTime() {
        return time;
    }

    /**
     * time 값을 설정합니다.<br>
     * @param String time
     */
    public void setTime(String time) {
        this.time = time;
    }
}
