/*
 * Declares the data-access operations of the developer tool, grouped by the section comments:
 * lookups, new IDs, creating and saving interfaces, commit, import, export, merge, debug input
 * messages and rollback. DevtoolDAOImpl maps each method to one mapped statement whose ID is
 * NAMESPACE, a dot and the method name. The only exception is the filter overload of
 * selectInterfaceList, which uses its own statement name. Lookups return VOs, lists, raw bytes,
 * Strings or unboxed numbers. Writes return the int passed back by the inherited insert or update
 * helper.
 */
package com.evvirio.eai.developer.devtool.dao;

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
import com.evvirio.eai.web.common.DefaultVO;

import java.util.List;
import java.util.Map;

public interface DevtoolDAO {

	/**
	 * Holds the fully qualified name of this interface; the implementation returns it from
	 * getNamespace and builds every statement ID from it, so renaming or moving the interface
	 * changes all those IDs.
	 */
	static final String NAMESPACE = DevtoolDAO.class.getName();

	public List<DevSystemInfoVO> selectSystemIdList();
	public List<DevFolderVO> selectProjectList(DefaultVO vo);
	public List<DevInterfaceVO> selectInterfaceList(DefaultVO vo);
	/**
	 * Java picks between the two overloads by the argument's static type, and this one runs
	 * selectInterfaceListByFilter rather than selectInterfaceList.
	 */
	public List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO arg);
	public DevInterfaceVO selectInterfaceOne(DevInterfaceVO vo);
	/**
	 * Shares the selectInterfaceOne statement with the overload above, so that statement must work
	 * with either parameter type.
	 */
	public DevInterfaceVO selectInterfaceOne(DevIfSaveVO vo);

	public List<DevPatternVO> selectPatternList(DevIfFilterVO vo);
	/**
	 * Returns a single value as a raw byte array; if the lookup yields null, the cast passes null
	 * through.
	 */
	public byte[] selectPatternDiagram(DevPatternVO vo);
	public DevPatternVO selectPatternOne(DevIfPatternVO vo);

	// 인터페이스 ID 생성
	public DevIfIdRuleVO selectIfIdRule();
	/**
	 * The statement produces the new ID and returns it as a String; no Java code here composes it.
	 */
	public String selectNewIfId(DevInterfaceVO vo);
	// Interface 신규 생성
	public int insertNewInterface(DevInterfaceVO vo);
	public int insertNewDependency(DevDependencyVO vo);

	// 인터페이스 저장
	public int insertIfSavePattern(DevPatternVO vo);
	public int updateIfSave(DevIfSaveVO vo);
	public int updateIfInfo(DevIfSaveVO vo);
	public int updateIfDependency(DevIfSaveVO vo);

	// 저장 Commit
	public List<DevInterfaceVO> selectCommitProject(DevIfFilterVO vo);
	public List<DevCommitIfVO> selectCommitInterface(DevCommitVO vo);
	public int insertCommitInterface(DevCommitIfVO vo);
	public int insertCommitIfDependency(DevCommitIfVO vo);
	public int updateIfCommitStatus(DevCommitIfVO vo);

	// import
	public int selectHasFolder(DevFolderVO vo);
	/**
	 * Returns the highest version number as a String, so any arithmetic on it is left to the
	 * caller.
	 */
	public String selectMaxIfVerNo(DevInterfaceVO vo);

	// export
	public List<DevInterfaceVO> selectExportProjectList(DevIfFilterVO vo);
	public DevExportPjtVO selectExportProject(DevIfFilterVO vo);
	public List<DevExportFolderVO> selectExportFolder(DevIfFilterVO vo);
	public List<DevExportIfVO> selectExportInterface(DevIfFilterVO vo);
	/**
	 * Takes the whole list returned by selectExportInterface as one parameter object, so the
	 * statement reads a collection rather than a single VO.
	 */
	public List<DevExportDependencyVO> selectExportDependency(List<DevExportIfVO> vo);

	// merge
	public int insertMergeProject(Map<String, Object> vo);
	/**
	 * This method and its merge neighbours take untyped maps, so the caller's keys must match the
	 * names the statements read; nothing checks them at compile time.
	 */
	public int insertMergeFolder(Map<String, Object> vo);
	public int insertMergeInterface(Map<String, Object> vo);
	public int insertMergeDependency(Map<String, Object> vo);

	// Debug
	public int selectHasInterface(Map<String, Object> vo);
	public List<DevDebugMsgVO> selectInputMessage(DevDebugMsgVO vo);
	public int insertInputMessage(DevDebugMsgVO vo);
	public int updateInputMessage(DevDebugMsgVO vo);
	/**
	 * Returns a primitive long, so the statement must never yield null; the implementation unboxes
	 * the result directly.
	 */
	public long selectMaxInputMsgSeqNo();
	public List<DevDebugDataVO> selectDebugDataList(DevDebugVO vo);
	/**
	 * Like selectHasFolder and selectHasInterface, this returns a primitive int that the
	 * implementation unboxes from the statement result.
	 */
	public int selectChkIfIdDup(DevInterfaceVO vo);

	public int updateIfDependencySrc(DevCommitIfVO vo);

	// roll back
	public int selectRollBackFromMaster(DevInterfaceVO vo);
	/**
	 * Each rollback target has a count lookup and an update, and both take the same
	 * DevInterfaceVO.
	 */
	public int updateRollBackFromMaster(DevInterfaceVO vo);
	public int selectRollBackFromRunning(DevInterfaceVO vo);
	public int updateRollBackFromRunning(DevInterfaceVO vo);

	/**
	 * Takes no argument, so the statement runs without a parameter object.
	 */
	public DevTemplateVO selectTxtModeTemplate();

}
