/*
 * Wraps DevProjectDAO with key numbering and delete guards: new numbers come from the max-number
 * queries, and deletes first count dependent interfaces, returning a negative code instead of
 * removing anything. Project update and delete require exactly one project row to change, else
 * WebException code 0101 is thrown; the other methods pass straight through.
 */
package com.evvirio.eai.developer.project.service.impl;

import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.project.dao.DevProjectDAO;
import com.evvirio.eai.developer.project.service.DevProjectService;
import com.evvirio.eai.developer.project.vo.DevFolderVO;
import com.evvirio.eai.developer.project.vo.DevProjectVO;
import com.evvirio.eai.web.common.exception.WebException;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("devProjectService")
public class DevProjectServiceImpl implements DevProjectService {
	
	private static final Logger LOG = LoggerFactory.getLogger(DevProjectService.class);
	
	@Resource private DevProjectDAO	devProjectDAO;

	@Override
	public DevFolderVO insertProject(DevProjectVO devProjectVO) {
		DevFolderVO result = new DevFolderVO();
		String maxPjtNo = devProjectDAO.selectMaxPjtNo();

		// The value from selectMaxPjtNo is used unchanged as the new project number; a null or
		// non-numeric string makes parseInt throw NumberFormatException.
		devProjectVO.setPjtNo(Integer.parseInt(maxPjtNo));
		devProjectVO = devProjectDAO.insertProject(devProjectVO);
	
		// every new project gets a root folder carrying the project's name
		if(devProjectVO.getPjtNo()!=0){
			// The folder number is the selectMaxFolderNo value as returned, with no offset added.
			String maxFolderNo = devProjectDAO.selectMaxFolderNo();
			result.setFolderNo(Integer.parseInt(maxFolderNo));
			result.setPjtNo(devProjectVO.getPjtNo());
			result.setFolderNm(devProjectVO.getPjtNm());
			result = devProjectDAO.insertFolder(result);
		}else{
			result = null;
		}
		
		return result;
	}

	@Override
	public int updateProject(DevFolderVO devFolderVO) throws Exception {
		// The project row is updated first; the folder row is touched only when exactly one
		// project row changed, and the folder count is what the caller gets.
		int cnt = devProjectDAO.updateProject(devFolderVO);
		
		if(cnt==1){
			cnt = devProjectDAO.updateFolder(devFolderVO);
			return cnt;
		}else{
			throw new WebException("project 삭제 중 오류가 발생하였습니다", null, "0101");
		}
	}

	@Override
	public int deleteProject(DevFolderVO devFolderVO) throws Exception {
		// Interfaces are counted before anything is removed, so a project that still holds any is
		// left untouched.
		int cnt = devProjectDAO.selectIfCntByPjtNo(devFolderVO);
		if(cnt==0){
			cnt = devProjectDAO.deleteProject(devFolderVO);
			if(cnt==1){
				// Folders are removed only after exactly one project row was deleted; the return
				// value is the number of folder rows deleted.
				cnt = devProjectDAO.deleteFolderByPjtNo(devFolderVO);
			}else{
				throw new WebException("project 삭제 중 오류가 발생하였습니다", null, "0101");
			}
		}else{
			// -2: the project still holds interfaces
			cnt = -2;
		}
		
		return cnt;
	}

	@Override
	public DevFolderVO insertFolder(DevFolderVO devFolderVO) {
		// Numbers start at 100000 when no folder exists; otherwise max plus one, e.g. "100041"
		// becomes 100042.
		String maxFolderNo = devProjectDAO.selectMaxFolderNo();

		if(maxFolderNo==null){
			devFolderVO.setFolderNo(100000);
		}else{
			devFolderVO.setFolderNo(Integer.parseInt(maxFolderNo)+1);
		}
		
		return devProjectDAO.insertFolder(devFolderVO);
	}

	@Override
	public int updateFolder(DevFolderVO devFolderVO) {
		return devProjectDAO.updateFolder(devFolderVO);
	}

	@Override
	public int deleteFolder(DevFolderVO devFolderVO) {
		int cnt = devProjectDAO.selectIfCnt(devFolderVO);
		if(cnt==0){
			cnt = devProjectDAO.deleteFolder(devFolderVO);
		}else{
			// -2: the folder still holds interfaces
			cnt = -2;
		}
		
		return cnt;
	}

	@Override
	public int deleteIf(DevInterfaceVO devInterfaceVO) {
		// Any nonzero count from selectPossibleDelete blocks the delete; otherwise the deleteIf
		// count is returned.
		int cnt = devProjectDAO.selectPossibleDelete(devInterfaceVO);
		if(cnt == 0){
			cnt = devProjectDAO.deleteIf(devInterfaceVO);
		}else{
			// -1: the interface may not be deleted
			cnt = -1;
		}
		return cnt;
	}

	@Override
	public int updateFolderParents(DevFolderVO code) {
		return devProjectDAO.updateFolderParents(code);
	}

	@Override
	public int updateIfFolder(DevInterfaceVO devInterfaceVO) {
		return devProjectDAO.updateIfFolder(devInterfaceVO);
	}

	@Override
	public List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO devIfFilterVO) {
		return devProjectDAO.selectInterfaceList(devIfFilterVO);
	}
}
