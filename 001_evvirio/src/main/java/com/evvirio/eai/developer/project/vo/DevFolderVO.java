package com.evvirio.eai.developer.project.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors, equals and hashCode; callSuper=false means inherited DefaultVO
 * fields are ignored when two folders are compared.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class DevFolderVO extends DefaultVO {
	
	/**
	 * 폴더 순번
	 */
	private int folderNo;
	
	/**
	 * 프로젝트 순번
	 */
	private int pjtNo;
	
	/**
	 * 폴더 깊이
	 */
	private int folderDepth;
	
	/**
	 * 폴더명
	 */
	private String folderNm;
	
	/**
	 * 상위 폴더 순번
	 */
	private int parentFolderNo;
	
	/**
	 * 사용자 ID
	 */
	private String userId;

}
