/*
 * Implements data access for components, their parameters and their deploy history by forwarding
 * each call to the inherited mapper methods. Each statement ID is getNamespace() + "." + the
 * method name, so the mapped statements must carry exactly those names. Single-row reads cast the
 * result to the declared type, list reads return the mapper's list directly, and writes return the
 * int from insert, update or delete. The class is registered as the repository bean componentDAO.
 */
package com.evvirio.eai.web.management.devobj.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.devobj.dao.ComponentDAO;
import com.evvirio.eai.web.management.devobj.vo.ComponentDeployHistVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentParamVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("componentDAO")
public class ComponentDAOImpl extends AbstractDefaultMapper implements ComponentDAO {
	private static final Logger LOG = LoggerFactory.getLogger(ComponentDAOImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvirio.eai.server.common.dao.AbstractDefaultMapper#getNamespace()
	 */
	
	@Override
	public String getNamespace() {
		// Returns the ComponentDAO interface's fully qualified name, which is the prefix for every
		// statement ID below.
		return ComponentDAO.NAMESPACE;
	}

	@Override
	public ComponentVO selectComponentListCnt(ComponentVO componentVO) throws Exception {
	        // The count comes back as a ComponentVO through a cast rather than as an int.
	        return (ComponentVO) selectOne(getNamespace() + ".selectComponentListCnt", componentVO);
	}

	@Override
	public List<ComponentVO> selectComponentList(ComponentVO componentVO) throws Exception {
		// Holds the mapper's list in a local before returning it. The result is the same as
		// returning the call directly.
		List<ComponentVO> componentList = selectList(getNamespace() + ".selectComponentList", componentVO);
		
		return componentList;
	}

	@Override
	public ComponentVO selectComponent(ComponentVO componentVO) throws Exception {
		return (ComponentVO) selectOne(getNamespace() + ".selectComponent", componentVO);
	}

	@Override
	public List<ComponentParamVO> selectComponentParamList(ComponentVO componentVO) throws Exception {
		// Parameters are looked up with a ComponentVO, so the filter is the owning component, not
		// a ComponentParamVO.
		return selectList(getNamespace() + ".selectComponentParamList", componentVO);
	}

	@Override
	public int deleteComponent(ComponentVO componentVO) throws Exception {
		return delete(getNamespace() + ".deleteComponent", componentVO);
	}	
	
	@Override
	public int updateComponent(ComponentVO componentVO) throws Exception {
		return update(getNamespace() + ".updateComponent", componentVO);
	}	
	
	@Override
	public int insertComponent(ComponentVO componentVO) throws Exception {
		return insert(getNamespace() + ".insertComponent", componentVO);
	}
	
	@Override
	public int insertComponentParam(ComponentParamVO componentParamVO) throws Exception {
		// Parameter rows are written by their own statement, separate from insertComponent. Saving
		// a component together with its parameters therefore takes separate calls to this DAO.
		return insert(getNamespace() + ".insertComponentParam", componentParamVO);
	}
	
	@Override
	public ComponentParamVO selectComponentParam(ComponentParamVO componentParamVO) throws Exception {
		return (ComponentParamVO) selectOne(getNamespace() + ".selectComponentParam", componentParamVO);
	}

	@Override
	public int updateComponentParam(ComponentParamVO componentParamVO) throws Exception {
		return update(getNamespace() + ".updateComponentParam", componentParamVO);
	}	
	
	@Override
	public int deleteComponentParam(ComponentParamVO componentParamVO) throws Exception {
		return delete(getNamespace() + ".deleteComponentParam", componentParamVO);
	}	
	
	@Override
	public int insertComponentDeployHist(ComponentDeployHistVO componentDeployHistVO) throws Exception {
		return insert(getNamespace() + ".insertComponentDeployHist", componentDeployHistVO);
	}
	
	@Override
	public List<ComponentDeployHistVO> selectComponentDeployHistList(ComponentDeployHistVO componentDeployHistVO) throws Exception {
		return selectList(getNamespace() + ".selectComponentDeployHistList", componentDeployHistVO);
	}
	
	@Override
	public List<ComponentDeployHistVO> selectComponentDeployedFileList(ComponentDeployHistVO componentDeployHistVO) throws Exception {
		return selectList(getNamespace() + ".selectComponentDeployedFileList", componentDeployHistVO);
	}	
	
	@Override
	public boolean selectDeployedFileResult(ComponentDeployHistVO componentDeployHistVO) throws Exception {
		// The single result is cast to Boolean and unboxed, so a null result throws
		// NullPointerException instead of returning false.
		return (Boolean) selectOne(getNamespace() + ".selectDeployedFileResult", componentDeployHistVO);
	}
	
	@Override
	public List<ComponentDeployHistVO> selectDeployeFileList(ComponentDeployHistVO componentDeployHistVO) throws Exception {
		// Both this and selectComponentDeployedFileList take a ComponentDeployHistVO and return
		// history rows, but each runs a different statement.
		return selectList(getNamespace() + ".selectDeployeFileList", componentDeployHistVO);
	}
	
}
