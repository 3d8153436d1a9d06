/*
 * Implements DevtoolDAO as a Spring repository by forwarding each call to the selectList,
 * selectOne, insert or update helper inherited from AbstractDefaultMapper. Every method logs one
 * debug line, builds a statement ID from getNamespace(), a dot and a statement name, and passes
 * its argument through unchanged. No method adds validation, retries or transaction handling of
 * its own. Single-row lookups cast the helper's result to the declared return type, so the result
 * type of each mapped statement is part of the method's contract. The methods share no state
 * besides the static logger, so calls have no required order.
 */
package com.evvirio.eai.developer.devtool.dao.impl;

import com.evvirio.eai.developer.devtool.dao.DevtoolDAO;
import com.evvirio.eai.developer.devtool.vo.DevCommitIfVO;
import com.evvirio.eai.developer.devtool.vo.DevCommitVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugDataVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugMsgVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugVO;
import com.evvirio.eai.developer.devtool.vo.DevDependencyVO;
import com.evvirio.eai.developer.devtool.vo.DevExportDependencyVO;
import com.evvirio.eai.developer.devtool.vo.DevExportFolderVO;
import com.evvirio.eai.developer.devtool.vo.DevExportIfVO;
import com.evvirio.eai.developer.devtool.vo.DevExportPjtVO;
import com.evvirio.eai.developer.devtool.vo.DevFolderVO;
import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevIfIdRuleVO;
import com.evvirio.eai.developer.devtool.vo.DevIfPatternVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSaveVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.devtool.vo.DevPatternVO;
import com.evvirio.eai.developer.devtool.vo.DevSystemInfoVO;
import com.evvirio.eai.developer.devtool.vo.DevTemplateVO;
import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.common.DefaultVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name devtoolDAO, so any injection point that looks the bean up by that
 * name depends on this string.
 */
@Repository("devtoolDAO")
public class DevtoolDAOImpl extends AbstractDefaultMapper implements DevtoolDAO {

	/**
	 * At debug level, each method writes one line naming itself before delegating, so a debug log
	 * shows the sequence of DAO calls but not their arguments or results.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(DevtoolDAOImpl.class);

	/**
	 * The dot is appended by each method, not here. For selectSystemIdList the full ID becomes
	 * com.evvirio.eai.developer.devtool.dao.DevtoolDAO.selectSystemIdList, and changing this value
	 * detaches every method from its statement.
	 */
	@Override
	public String getNamespace() {
		return DevtoolDAO.NAMESPACE;
	}

	@Override
	public List<DevSystemInfoVO> selectSystemIdList() {
		LOG.debug("[DevtoolDAO] >> selectSystemIdList ");
		// Uses the one-argument selectList, so the statement receives no parameter object.
		return selectList(getNamespace() + ".selectSystemIdList");
	}

	@Override
	public List<DevFolderVO> selectProjectList(DefaultVO vo) {
		LOG.debug("[DevtoolDAO] >> selectProjectList ");
		return selectList(getNamespace() + ".selectProjectList", vo);
	}

	@Override
	public List<DevInterfaceVO> selectInterfaceList(DefaultVO vo) {
		LOG.debug("[DevtoolDAO] >> selectInterfaceList ");
		return selectList(getNamespace() + ".selectInterfaceList", vo);
	}

	@Override
	public List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO arg) {
		LOG.debug("[DevtoolDAO] >> selectInterfaceList ");
		// This overload runs selectInterfaceListByFilter, while the DefaultVO overload runs
		// selectInterfaceList, yet both log the same message; the log alone cannot tell which
		// statement ran.
		return selectList(getNamespace() + ".selectInterfaceListByFilter", arg);
	}

	@Override
	public DevInterfaceVO selectInterfaceOne(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> selectInterfaceOne ");
		// Both selectInterfaceOne overloads run this same statement ID, so it is given either a
		// DevInterfaceVO or a DevIfSaveVO and must resolve its properties against both.
		return (DevInterfaceVO)selectOne(getNamespace() + ".selectInterfaceOne", vo);
	}

	@Override
	public DevInterfaceVO selectInterfaceOne(DevIfSaveVO vo) {
		LOG.debug("[DevtoolDAO] >> selectInterfaceOne ");
		return (DevInterfaceVO)selectOne(getNamespace() + ".selectInterfaceOne", vo);
	}

	@Override
	public List<DevPatternVO> selectPatternList(DevIfFilterVO vo) {
		LOG.debug("[DevtoolDAO] >> selectPatternList ");
		return selectList(getNamespace() + ".selectPatternList", vo);
	}

	@Override
	public byte[] selectPatternDiagram(DevPatternVO vo) {
		LOG.debug("[DevtoolDAO] >> selectPatternDiagram ");
		// The cast to byte[] means the statement must return a single binary value; a null result
		// passes through the cast as null.
		return (byte[])selectOne(getNamespace() + ".selectPatternDiagram", vo);
	}

	@Override
	public DevPatternVO selectPatternOne(DevIfPatternVO vo) {
		LOG.debug("[DevtoolDAO] >> selectPatternOne ");
		return (DevPatternVO)selectOne(getNamespace() + ".selectPatternOne", vo);
	}

	@Override
	public DevIfIdRuleVO selectIfIdRule() {
		LOG.debug("[DevtoolDAO] >> selectIfIdRule ");
		// Uses the no-parameter selectOne, so the rule is fetched without any input and the single
		// row is cast to DevIfIdRuleVO.
		return (DevIfIdRuleVO)selectOne(getNamespace() + ".selectIfIdRule");
	}

	@Override
	public String selectNewIfId(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> selectNewIfId ");
		// The new ID arrives already built as a String, so any change to the ID format belongs in
		// the statement, not in Java.
		return (String)selectOne(getNamespace() + ".selectNewIfId", vo);
	}

	@Override
	public int insertNewInterface(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> insertNewInterface ");
		// The int from the inherited insert helper is returned without any check here; callers
		// decide what a zero or other count means.
		return insert(getNamespace() + ".insertNewInterface", vo);
	}

	@Override
	public int insertNewDependency(DevDependencyVO vo) {
		LOG.debug("[DevtoolDAO] >> insertNewDependency ");
		return insert(getNamespace() + ".insertNewDependency", vo);
	}

	@Override
	public int insertIfSavePattern(DevPatternVO vo) {
		LOG.debug("[DevtoolDAO] >> insertIfSavePattern ");
		return insert(getNamespace() + ".insertIfSavePattern", vo);
	}

	@Override
	public int updateIfSave(DevIfSaveVO vo) {
		LOG.debug("[DevtoolDAO] >> updateIfSave ");
		// Update methods likewise pass back the helper's int unchanged, with no check that a row
		// matched.
		return update(getNamespace() + ".updateIfSave", vo);
	}

	@Override
	public int updateIfInfo(DevIfSaveVO vo) {
		LOG.debug("[DevtoolDAO] >> updateIfInfo ");
		return update(getNamespace() + ".updateIfInfo", vo);
	}

	@Override
	public int updateIfDependency(DevIfSaveVO vo) {
		LOG.debug("[DevtoolDAO] >> updateIfDependency ");
		return update(getNamespace() + ".updateIfDependency", vo);
	}

	@Override
	public List<DevInterfaceVO> selectCommitProject(DevIfFilterVO vo) {
		LOG.debug("[DevtoolDAO] >> selectCommitProject ");
		return selectList(getNamespace() + ".selectCommitProject", vo);
	}

	@Override
	public List<DevCommitIfVO> selectCommitInterface(DevCommitVO vo) {
		LOG.debug("[DevtoolDAO] >> selectCommitInterface ");
		return selectList(getNamespace() + ".selectCommitInterface", vo);
	}

	@Override
	public int insertCommitInterface(DevCommitIfVO vo) {
		LOG.debug("[DevtoolDAO] >> insertCommitInterface ");
		return insert(getNamespace() + ".insertCommitInterface", vo);
	}

	@Override
	public int insertCommitIfDependency(DevCommitIfVO vo) {
		LOG.debug("[DevtoolDAO] >> insertCommitIfDependency ");
		return insert(getNamespace() + ".insertCommitIfDependency", vo);
	}

	@Override
	public int updateIfCommitStatus(DevCommitIfVO vo) {
		LOG.debug("[DevtoolDAO] >> updateIfCommitStatus ");
		return update(getNamespace() + ".updateIfCommitStatus", vo);
	}

	@Override
	public int selectHasFolder(DevFolderVO vo) {
		LOG.debug("[DevtoolDAO] >> selectHasFolder ");
		// The cast to int converts the result through Integer, so the statement must yield a
		// non-null Integer. A null result throws NullPointerException, and a Long or BigDecimal
		// result throws ClassCastException.
		return (int)selectOne(getNamespace() + ".selectHasFolder", vo);
	}

	@Override
	public String selectMaxIfVerNo(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> selectMaxIfVerNo ");
		// Returned as a String, so a caller must parse it before using it as a number.
		return (String)selectOne(getNamespace() + ".selectMaxIfVerNo", vo);
	}

	@Override
	public List<DevInterfaceVO> selectExportProjectList(DevIfFilterVO vo) {
		LOG.debug("[DevtoolDAO] >> selectExportProjectList ");
		return selectList(getNamespace() + ".selectExportProjectList", vo);
	}

	@Override
	public DevExportPjtVO selectExportProject(DevIfFilterVO vo) {
		LOG.debug("[DevtoolDAO] >> selectExportProject ");
		return (DevExportPjtVO)selectOne(getNamespace() + ".selectExportProject", vo);
	}

	@Override
	public List<DevExportFolderVO> selectExportFolder(DevIfFilterVO vo){
		LOG.debug("[DevtoolDAO] >> selectExportFolder ");
		return selectList(getNamespace() + ".selectExportFolder", vo);
	}

	@Override
	public List<DevExportIfVO> selectExportInterface(DevIfFilterVO vo){
		LOG.debug("[DevtoolDAO] >> selectExportInterface ");
		return selectList(getNamespace() + ".selectExportInterface", vo);
	}

	@Override
	public List<DevExportDependencyVO> selectExportDependency(List<DevExportIfVO> vo){
		LOG.debug("[DevtoolDAO] >> selectExportDependency ");
		// The whole interface list is forwarded as one parameter object, and an empty list is
		// passed on as is. The statement is responsible for handling a collection, including an
		// empty one.
		return selectList(getNamespace() + ".selectExportDependency", vo);
	}

	@Override
	public int insertMergeProject(Map<String, Object> vo) {
		LOG.debug("[DevtoolDAO] >> insertMergeProject ");
		// The merge inserts take a plain Map, so the keys the caller puts in must match the names
		// the statement reads; a missing key is not detected here.
		return insert(getNamespace() + ".insertMergeProject", vo);
	}

	@Override
	public int insertMergeFolder(Map<String, Object> vo) {
		LOG.debug("[DevtoolDAO] >> insertMergeFolder ");
		return insert(getNamespace() + ".insertMergeFolder", vo);
	}

	@Override
	public int insertMergeInterface(Map<String, Object> vo) {
		LOG.debug("[DevtoolDAO] >> insertMergeInterface ");
		return insert(getNamespace() + ".insertMergeInterface", vo);
	}

	@Override
	public int insertMergeDependency(Map<String, Object> vo) {
		LOG.debug("[DevtoolDAO] >> insertMergeDependency ");
		return insert(getNamespace() + ".insertMergeDependency", vo);
	}

	@Override
	public int selectHasInterface(Map<String, Object> vo) {
		LOG.debug("[DevtoolDAO] >> selectHasInterface ");
		// Same unboxing rule as selectHasFolder: the statement must return a non-null Integer or
		// the cast throws.
		return (int)selectOne(getNamespace() + ".selectHasInterface", vo);
	}

	@Override
	public List<DevDebugMsgVO> selectInputMessage(DevDebugMsgVO vo){
		LOG.debug("[DevtoolDAO] >> selectInputMessage ");
		return selectList(getNamespace() + ".selectInputMessage", vo);
	}

	@Override
	public int insertInputMessage(DevDebugMsgVO vo){
		LOG.debug("[DevtoolDAO] >> insertInputMessage ");
		// Insert and update of input messages share the DevDebugMsgVO type used by
		// selectInputMessage, so one object can be read, changed and written back.
		return insert(getNamespace() + ".insertInputMessage", vo);
	}

	@Override
	public int updateInputMessage(DevDebugMsgVO vo){
		LOG.debug("[DevtoolDAO] >> updateInputMessage ");
		return update(getNamespace() + ".updateInputMessage", vo);
	}

	@Override
	public long selectMaxInputMsgSeqNo(){
		LOG.debug("[DevtoolDAO] >> selectMaxInputMsgSeqNo ");
		// The cast goes through Long before unboxing, so a null result throws
		// NullPointerException. An Integer or BigDecimal result throws ClassCastException, so the
		// statement must return a non-null Long.
		return (long)selectOne(getNamespace() + ".selectMaxInputMsgSeqNo");
	}

	@Override
	public List<DevDebugDataVO> selectDebugDataList(DevDebugVO vo){
		LOG.debug("[DevtoolDAO] >> selectDebugDataList ");
		return selectList(getNamespace() + ".selectDebugDataList", vo);
	}

	@Override
	public int selectChkIfIdDup(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> selectChkIfIdDup ");
		// Returns the unboxed count from the statement, so the statement must return a non-null
		// Integer, as in the other int lookups.
		return (int)selectOne(getNamespace() + ".selectChkIfIdDup", vo);
	}

	@Override
	public int updateIfDependencySrc(DevCommitIfVO vo) {
		LOG.debug("[DevtoolDAO] >> updateIfDependencySrc ");
		// Takes DevCommitIfVO, the type used by the commit methods, whereas updateIfDependency
		// takes DevIfSaveVO.
		return update(getNamespace() + ".updateIfDependencySrc", vo);
	}

	@Override
	public int selectRollBackFromMaster(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> selectRollBackFromMaster ");
		// The rollback lookups unbox their result like the other int lookups, so each statement
		// must return a non-null Integer.
		return (int)selectOne(getNamespace() + ".selectRollBackFromMaster", vo);
	}

	@Override
	public int updateRollBackFromMaster(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> updateRollBackFromMaster ");
		// Returns the helper's update count for the master rollback unchanged.
		return update(getNamespace() + ".updateRollBackFromMaster", vo);
	}

	@Override
	public int selectRollBackFromRunning(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> selectRollBackFromRunning ");
		return (int)selectOne(getNamespace() + ".selectRollBackFromRunning", vo);
	}

	@Override
	public int updateRollBackFromRunning(DevInterfaceVO vo) {
		LOG.debug("[DevtoolDAO] >> updateRollBackFromRunning ");
		// Returns the helper's update count for the running rollback unchanged, mirroring
		// updateRollBackFromMaster.
		return update(getNamespace() + ".updateRollBackFromRunning", vo);
	}

	@Override
	public DevTemplateVO selectTxtModeTemplate() {
		LOG.debug("[DevtoolDAO] >> selectTxtModeTemplate ");
		// Like selectIfIdRule, runs without a parameter and casts the single row to DevTemplateVO.
		return (DevTemplateVO)selectOne(getNamespace() + ".selectTxtModeTemplate");
	}

}
