package com.evvirio.eai.server.dataflow.camelmodel.models;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class END extends COMPONENTMODEL {
	private static final Logger LOG = LoggerFactory.getLogger(END.class);

	// 응답시 mapping  처리하지 않기
	private boolean cancel_response_mapping = false;
	// 응답시 unmarshall 처리하지 않기
	private boolean cancel_response_marshalling = false;

	// 반복 처리 그룹 Exit 단계 인지 여부
	private boolean loop_end_type = false;
	// 데이터 나누기 그룹 Exit 단계 인지 여부
	private boolean split_end_type = false;

	// 로깅 설정
	private boolean bodyLogging = true;

	// 데이터 if 흐름에서 상위 flow 가 끝인지 아닌지를 판단한다.
	private boolean ifTrueCompoentEnd = false;
	// 데이터 if 흐름에서 else 하위 flow 가 끝인지 아닌지를 판단한다.
	private boolean ifFalseCompoentEnd = false;
	
	// 로깅 설정
	private String loggingMethod = "11";



	@Override
	public boolean isFrom() {
		return false;
	}

	@Override
	public String getUri() throws Exception {
		return null;
	}

	/**
	 * Closes the response side of a flow. The order of the fragments matters because they close
	 * the loop, choice and split elements that earlier steps opened.
	 */
	@Override
	public String getCamelRoute() throws Exception {
		// 스케줄 히스토리
		String camelRouteString = "<bean ref=\"COMMON-ScheduleLogger\" method=\"loggingScheduleHistory\"/>\n";
		// 응답 매핑 처리
		camelRouteString += cancel_response_mapping ? "" : ("<process ref=\"COMMON-IfResponseMapping\"/>\n");
		// if 흐름 밖의 반복 처리 그룹이면 loop를 닫는다.
		camelRouteString += ((loop_end_type && !ifTrueCompoentEnd && !ifFalseCompoentEnd) ? "</loop>\n" : "");

		// 응답 언마샬링 처리
		camelRouteString += cancel_response_marshalling ? "" : "<bean ref=\"COMMON-IfMessageMashaller\" method=\"responseUnMashaller\"/>\n";
		// Closes the else branch and its choice together, so this step must be the last one in the
		// otherwise branch.
		camelRouteString += ifFalseCompoentEnd ? "\t</otherwise>\n</choice>" : ""; 
		camelRouteString += ( loop_end_type && ifFalseCompoentEnd ? "</loop>\n" : ""); 
		// The split is closed last, which makes it the outermost group this step ends.
		camelRouteString += (split_end_type ? "</split>\n" : "");

		return camelRouteString;
	}

	@Override
	public String getBean() throws Exception {
		return null;
	}


	public boolean isCancelResponseMapping() {
		return cancel_response_mapping;
	}

	public void setCancelResponseMapping(boolean cancelResponseMapping) {
		this.cancel_response_mapping = cancelResponseMapping;
	}

	public boolean isCancelResponseMarshalling() {
		return cancel_response_marshalling;
	}

	public void setCancelResponseMarshalling(boolean cancelResponseMarshalling) {
		this.cancel_response_marshalling = cancelResponseMarshalling;
	}

	public boolean isLoopEndType() {
		return loop_end_type;
	}

	public void setLoopEndType(boolean loopEndType) {
		this.loop_end_type = loopEndType;
	}


	public boolean isBodyLogging() {
		return bodyLogging;
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}

	public boolean isIfFalseCompoentEnd() {
		return ifFalseCompoentEnd;
	}

	public void setIfFalseCompoentEnd(boolean ifFalseCompoentEnd) {
		this.ifFalseCompoentEnd = ifFalseCompoentEnd;
	}

	public boolean isIfTrueCompoentEnd() {
		return ifTrueCompoentEnd;
	}

	public void setIfTrueCompoentEnd(boolean ifTrueCompoentEnd) {
		this.ifTrueCompoentEnd = ifTrueCompoentEnd;
	}

	public boolean isSplitEndType() {
		return split_end_type;
	}

	public void setSplitEndType(boolean split_end_type) {
		this.split_end_type = split_end_type;
	}


	public String getLoggingMethod() {
		return loggingMethod;
	}


	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}

}
