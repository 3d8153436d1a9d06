package com.evvirio.eai.developer.object.dao;

import com.evvirio.eai.developer.object.vo.DevAdapterVO;
import com.evvirio.eai.developer.object.vo.DevComponentParamsVO;
import com.evvirio.eai.developer.object.vo.DevComponentVO;
import com.evvirio.eai.developer.object.vo.DevFrequentlyVO;
import com.evvirio.eai.developer.object.vo.DevLibraryVO;
import com.evvirio.eai.developer.object.vo.DevObjectTypeVO;

import java.util.List;

/**
 * @Class Name : DevObjectDAO
 * @Description : Object Tree 관리를 위한 DAO Interface
 */
public interface DevObjectDAO {

	/**
	 * Holds the interface's fully qualified name, and as an interface field it is implicitly
	 * public static final. It is used as a statement namespace prefix, so moving or renaming the
	 * interface changes the value.
	 */
	static final String NAMESPACE = DevObjectDAO.class.getName();
	
	/**
	 * @Method Name : selectObjectType
	 * @Description : Object Type List 조회
	 */
	List<DevObjectTypeVO> selectObjectType(String parentObjectTypeId);

	/**
	 * @Method Name : selectAdapterList
	 * @Description : Adapter List 조회
	 */
	List<DevAdapterVO> selectAdapterList();
	
	/**
	 * @Method Name : selectComponentList
	 * @Description : Component List 조회
	 */
	List<DevComponentVO> selectComponentList();
	
	/**
	 * @Method Name : selectComponentParamsList
	 * @Description : Component Parameter List 조회
	 */
	List<DevComponentParamsVO> selectComponentParamsList();
	
	/**
	 * @Method Name : selectLibraryList
	 * @Description : Library List 조회
	 */
	List<DevLibraryVO> selectLibraryList();
	
	/**
	 * @Method Name : selectFrequentlyCompList
	 * @Description : DevFrequentlyComp List 조회
	 */
	List<DevFrequentlyVO> selectFrequentlyCompList(DevFrequentlyVO devFrequentlyVO);
	
	/**
	 * @Method Name : selectFrequentlyCompCnt
	 * @Description : 조건에 해당하는 DevFrequentlyComp 건수 조회
	 */
	int selectFrequentlyCompCnt(DevFrequentlyVO devFrequentlyVO);
	
	/**
	 * @Method Name : insertFrequentlyComp
	 * @Description : DevFrequentlyComp 등록
	 */
	int insertFrequentlyComp(DevFrequentlyVO devFrequentlyVO);
	
	/**
	 * @Method Name : deleteFrequentlyComp
	 * @Description : DevFrequentlyComp 삭제
	 */
	int deleteFrequentlyComp(DevFrequentlyVO devFrequentlyVO);
}
