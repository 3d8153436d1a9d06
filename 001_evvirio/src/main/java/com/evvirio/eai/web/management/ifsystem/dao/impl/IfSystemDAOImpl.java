/*
 * Every DAO method here forwards to one mapper statement whose id is the namespace plus "." plus
 * that method's own name, and passes its argument through unchanged as the statement parameter.
 * The work is done by the selectList, selectOne, insert, update and delete helpers inherited from
 * AbstractDefaultMapper, and getNamespace supplies the prefix for every id. Single-value reads are
 * cast to the declared return type, and count or number reads are unboxed from Integer to int. The
 * class keeps no state of its own beyond the static logger, so calls need no particular order.
 */
package com.evvirio.eai.web.management.ifsystem.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.ifsystem.dao.IfSystemDAO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterTemplateVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.AuthInfoVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfHeaderMappingVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;
import com.evvirio.eai.web.management.ifsystem.vo.ManagerVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/***********************************************
 * @subject : I/F 시스템 관리 DAO
 *
 * @package : com.evvirio.eai.web.management.ifsystem.dao.impl
 * @file : IfSystemDAOImpl.java
 ***********************************************/
@Repository("ifSystemDAO")
public class IfSystemDAOImpl extends AbstractDefaultMapper implements IfSystemDAO {

    private static final Logger LOG = LoggerFactory.getLogger(IfSystemDAOImpl.class);

    /**
     * Returns the NAMESPACE constant declared on IfSystemDAO, the interface's fully qualified
     * class name, so ids look like
     * "com.evvirio.eai.web.management.ifsystem.dao.IfSystemDAO.selectIfSystemList".
     */
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public List<IfSystemVO> selectIfSystemList(IfSystemVO ifSystemVO) throws Exception {
        // Builds the statement id from the namespace and returns the inherited selectList result
        // as the typed list.
        return selectList(getNamespace() + ".selectIfSystemList", ifSystemVO);
    }

    @Override
    public int selectIfSystemListCount(IfSystemVO ifSystemVO) throws Exception {
        // The Object from selectOne is cast to Integer and then auto-unboxed to int, so a null
        // result throws NullPointerException instead of returning zero.
        return (Integer) selectOne(getNamespace() + ".selectIfSystemListCount", ifSystemVO);
    }

    @Override
    public List<AdapterVO> selectAdapterListBySystem(AdapterVO adapterVO) throws Exception {
        return selectList(getNamespace() + ".selectAdapterListBySystem", adapterVO);
    }

    @Override
    public List<AuthInfoVO> selectAuthInfoListBySystem(AuthInfoVO authInfoVO) throws Exception {
        return selectList(getNamespace() + ".selectAuthInfoListBySystem", authInfoVO);
    }

    @Override
    public List<ManagerVO> selectSystemMgrListBySystem(ManagerVO manager) throws Exception {
        return selectList(getNamespace() + ".selectSystemMgrListBySystem", manager);
    }

    @Override
    public List<ManagerVO> selectManagerListBySystem(ManagerVO manager) throws Exception {
        return selectList(getNamespace() + ".selectManagerListBySystem", manager);
    }

    @Override
    public List<AdapterParamsVO> selectTemplateAdapterParamList(AdapterVO adapterVO) throws Exception {
        // Takes an AdapterVO while the adapter's own parameter list in selectAdapterParamList
        // takes an AdapterSaveVO, so the two statements are fed different parameter types.
        return selectList(getNamespace() + ".selectTemplateAdapterParamList", adapterVO);
    }

    @Override
    public int insertAdapter(AdapterSaveVO adapterSaveVO) throws Exception {
        // Returns whatever int the inherited insert helper yields for this statement; no key or
        // number is read back here.
        return insert(getNamespace() + ".insertAdapter", adapterSaveVO);
    }

    @Override
    public int insertAdapterParmas(AdapterParamsVO adapterParamsVO) throws Exception {
        return insert(getNamespace() + ".insertAdapterParmas", adapterParamsVO);
    }

    @Override
    public int selectAdapterNo(AdapterSaveVO adapterSaveVO) throws Exception {
        // Same Integer-to-int unboxing as the count reads, so the statement must yield a non-null
        // number or the call throws NullPointerException.
        return (Integer) selectOne(getNamespace() + ".selectAdapterNo", adapterSaveVO);
    }


    @Override
    public AdapterTemplateVO selectTemplateAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception {
        // A null from selectOne passes the cast unchanged, so callers receive null when no
        // template row matches.
        return (AdapterTemplateVO) selectOne(getNamespace() + ".selectTemplateAdapterInfo", adapterSaveVO);
    }

    @Override
    public List<AdapterParamsVO> selectAdapterParamList(AdapterSaveVO adapterSaveVO) throws Exception {
        return selectList(getNamespace() + ".selectAdapterParamList", adapterSaveVO);
    }

    @Override
    public int updateAdapter(AdapterSaveVO adapterSaveVO) throws Exception {
        return update(getNamespace() + ".updateAdapter", adapterSaveVO);
    }

    @Override
    public int deleteAdapterParmas(AdapterSaveVO adapterSaveVO) throws Exception {
        // Takes the same AdapterSaveVO type as updateAdapter, so one populated object can be
        // passed to both calls.
        return delete(getNamespace() + ".deleteAdapterParmas", adapterSaveVO);
    }

    @Override
    public AdapterSaveVO selectAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception {
        // Cast of a single row to AdapterSaveVO; as with the template lookup, no match gives null
        // rather than an exception.
        return (AdapterSaveVO) selectOne(getNamespace() + ".selectAdapterInfo", adapterSaveVO);
    }

    @Override
    public void deleteAdapter(AdapterSaveVO adapterSaveVO) throws Exception {
        // The int from the inherited delete is discarded, which is why this method, unlike the
        // other deletes, returns void.
        delete(getNamespace() + ".deleteAdapter", adapterSaveVO);
    }

    @Override
    public int updateAdapterStatChange(AdapterSaveVO adapterSaveVO) throws Exception {
        return update(getNamespace() + ".updateAdapterStatChange", adapterSaveVO);
    }

    @Override
    public int updateAuthInfo(AuthInfoVO authInfoVO) throws Exception {
        return update(getNamespace() + ".updateAuthInfo", authInfoVO);
    }

    @Override
    public int insertAuthInfo(AuthInfoVO authInfoVO) throws Exception {
        return insert(getNamespace() + ".insertAuthInfo", authInfoVO);
    }

    @Override
    public int deleteAuthInfo(AuthInfoVO authInfoVO) throws Exception {
        // Returns the inherited delete helper's int for the auth-info row matched by the given
        // AuthInfoVO.
        return delete(getNamespace() + ".deleteAuthInfo", authInfoVO);
    }

    @Override
    public int insertSystemChrgr(ManagerVO managerVO) throws Exception {
        return insert(getNamespace() + ".insertSystemChrgr", managerVO);
    }

    @Override
    public int deleteSystemChrgr(ManagerVO managerVO) throws Exception {
        return delete(getNamespace() + ".deleteSystemChrgr", managerVO);
    }

    @Override
    public int deleteChrgrMast(ManagerVO managerVO) throws Exception {
        // Removes from the table the interface calls the manager master table, while
        // deleteSystemChrgr removes the system-manager link; the two are separate statements and
        // neither calls the other.
        return delete(getNamespace() + ".deleteChrgrMast", managerVO);
    }

    @Override
    public int updateIfSystem(IfSystemVO ifSystemVO) throws Exception {
        return update(getNamespace() + ".updateIfSystem", ifSystemVO);
    }

    @Override
    public int insertIfSystem(IfSystemVO ifSystemVO) throws Exception {
        return insert(getNamespace() + ".insertIfSystem", ifSystemVO);
    }

    @Override
    public int deleteIfSystem(IfSystemVO ifSystemVO) throws Exception {
        return delete(getNamespace() + ".deleteIfSystem", ifSystemVO);
    }

    @Override
    public int insertChrgrMast(ManagerVO managerVO) throws Exception {
        return insert(getNamespace() + ".insertChrgrMast", managerVO);
    }

    @Override
    public int updateChrgrMast(ManagerVO managerVO) throws Exception {
        return update(getNamespace() + ".updateChrgrMast", managerVO);
    }

    @Override
    public int selectAuthInfoUserIdCnt(AuthInfoVO authInfoVO) throws Exception {
        // Both auth-info checks return a count unboxed from Integer, so a null result throws
        // NullPointerException the same way.
        return (Integer) selectOne(getNamespace() + ".selectAuthInfoUserIdCnt", authInfoVO);
    }

    @Override
    public int selectExistAuthInfoCnt(AuthInfoVO authInfoVO) throws Exception {
        return (Integer) selectOne(getNamespace() + ".selectExistAuthInfoCnt", authInfoVO);
    }

    @Override
    public List<Map<String, Object>> selectIfSystemListCombo() throws Exception {
        // Uses the selectList overload without a parameter object, because this statement takes no
        // input.
        return selectList(getNamespace() + ".selectIfSystemListCombo");
    }

    @Override
    public int updateAdapterUseYn(AdapterSaveVO adapterSaveVO) throws Exception {
        // Sends the whole AdapterSaveVO to the statement; this method does not check which fields
        // are set.
        return update(getNamespace() + ".updateAdapterUseYn", adapterSaveVO);
    }

    @Override
    public List<IfHeaderMappingVO> selectHeaderMappingList(IfHeaderMappingVO ifHeaderMappingVO) throws Exception {
        return selectList(getNamespace() + ".selectHeaderMappingList", ifHeaderMappingVO);
    }

    @Override
    public void insertHeaderMappingList(List<IfHeaderMappingVO> ifHeaderMappingVO) throws Exception {
        // The entire list goes to the statement as one parameter object in a single insert call,
        // and the returned int is dropped.
        insert(getNamespace() + ".insertHeaderMappingList", ifHeaderMappingVO);
    }
}
