package com.evvirio.eai.server.common.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 알람발생을 위한 VO
 */
@Data
public class NotiAlarmVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 사용자 ID */
    private String user_id;

    /** 서버 ID */
    private String svr_id;

    /** 인터페이스 ID */
    private String if_id;

    /** 알람발생 성공 여부 */
    private String snd_compl_yn;

    /** 발신 주소 */
    private String rcvr_addr;

    /** 발신 제목 */
    private String rcv_title;

    /** 발신 타입 */
    private String noti_send_type_cd;

    /** 알람 종류 */
    private String noti_kind_cd;

    /** 발신 내용 */
    private String contents;

}
