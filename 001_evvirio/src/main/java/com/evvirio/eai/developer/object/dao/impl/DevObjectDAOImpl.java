/*
 * Reads developer-object lookup lists (object types, adapters, components, component parameters
 * and libraries), and counts, inserts and deletes frequently used component rows. Each method
 * writes a debug line, then passes a statement id to the inherited mapper helpers, along with any
 * parameter. The id is the namespace plus "." plus the method's own name, so it depends on
 * getNamespace matching the mapping's namespace.
 */
package com.evvirio.eai.developer.object.dao.impl;

import com.evvirio.eai.developer.object.dao.DevObjectDAO;
import com.evvirio.eai.developer.object.vo.DevAdapterVO;
import com.evvirio.eai.developer.object.vo.DevComponentParamsVO;
import com.evvirio.eai.developer.object.vo.DevComponentVO;
import com.evvirio.eai.developer.object.vo.DevFrequentlyVO;
import com.evvirio.eai.developer.object.vo.DevLibraryVO;
import com.evvirio.eai.developer.object.vo.DevObjectTypeVO;
import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("devObjectDAO")
public class DevObjectDAOImpl extends AbstractDefaultMapper implements DevObjectDAO {

    /**
     * The logger is keyed to the DevObjectDAO interface rather than to this class, so these debug
     * lines appear under the interface's logger name.
     */
    private static final Logger LOG = LoggerFactory.getLogger(DevObjectDAO.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public List<DevObjectTypeVO> selectObjectType(String codeId) {
        LOG.debug("[DevObjectDAO] >> selectObjectType ");
        // The code id is the single statement parameter and filters which object types come back.
        return selectList(getNamespace() + ".selectObjectType", codeId);
    }

    @Override
    public List<DevAdapterVO> selectAdapterList() {
        LOG.debug("[DevObjectDAO] >> selectAdapterList ");
        return selectList(getNamespace() + ".selectAdapterList");
    }

    @Override
    public List<DevComponentVO> selectComponentList() {
        LOG.debug("[DevObjectDAO] >> selectComponentList ");
        return selectList(getNamespace() + ".selectComponentList");
    }

    @Override
    public List<DevComponentParamsVO> selectComponentParamsList() {
        LOG.debug("[DevObjectDAO] >> selectComponentParamsList ");
        return selectList(getNamespace() + ".selectComponentParamsList");
    }

    @Override
    public List<DevLibraryVO> selectLibraryList() {
        LOG.debug("[DevObjectDAO] >> selectLibraryList ");
        return selectList(getNamespace() + ".selectLibraryList");
    }

    @Override
    public List<DevFrequentlyVO> selectFrequentlyCompList(DevFrequentlyVO devFrequentlyVO) {
        LOG.debug("[DevObjectDAO] >> selectFrequentlyCompList ");
        return selectList(getNamespace() + ".selectFrequentlyCompList", devFrequentlyVO);
    }

    /**
     * The count statement must return one non-null integer, because the result is cast to Integer
     * and unboxed. The service uses this count to test for an existing row before it inserts.
     */
    @Override
    public int selectFrequentlyCompCnt(DevFrequentlyVO devFrequentlyVO) {
        LOG.debug("[DevObjectDAO] >> selectFrequentlyCompCnt ");
        return ((Integer)selectOne(getNamespace() + ".selectFrequentlyCompCnt", devFrequentlyVO)).intValue();
    }

    @Override
    public int insertFrequentlyComp(DevFrequentlyVO devFrequentlyVO) {
        LOG.debug("[DevObjectDAO] >> insertFrequentlyComp ");
        // The service hands the value from the inherited insert helper back to its caller
        // unchanged.
        return insert(getNamespace() + ".insertFrequentlyComp", devFrequentlyVO);
    }

    @Override
    public int deleteFrequentlyComp(DevFrequentlyVO devFrequentlyVO) {
        LOG.debug("[DevObjectDAO] >> deleteFrequentlyComp ");
        return delete(getNamespace() + ".deleteFrequentlyComp", devFrequentlyVO);
    }
}
