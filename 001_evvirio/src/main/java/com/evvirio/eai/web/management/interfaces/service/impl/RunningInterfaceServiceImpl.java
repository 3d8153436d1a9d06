/*
 * Lists running interfaces with a total count, and switches them between the "E" and "D" states.
 * Each switch is pushed to every cluster member through HazelCastExcutorForRegister. The single
 * change updates the DAO first, then sends REGIST for "E" or DELETE for "D". The bulk change loads
 * the list, flips each row's state and reuses the single change for each row.
 */
package com.evvirio.eai.web.management.interfaces.service.impl;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.service.register.HazelCastExcutorForRegister;
import com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO;
import com.evvirio.eai.web.management.interfaces.dao.RunningInterfaceDAO;
import com.evvirio.eai.web.management.interfaces.service.RunningInterfaceService;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("runningInterfaceService")
public class RunningInterfaceServiceImpl  implements RunningInterfaceService{
	private static final Logger LOG = LoggerFactory.getLogger(RunningInterfaceServiceImpl.class);
	
	@Resource(name="runningInterfaceDAO")
	private RunningInterfaceDAO runningInterfaceDAO;
	
	@Autowired
	private HazelCastExcutorForRegister hazelCastExcutorForRegister;
	
	@Override
	public Map<String, Object> selectRunningInterfaceList(RunningInterfaceVO runningInterfaceVO) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		runningInterfaceVO.init();
		// The count is taken first and stored as totalCnt, so the VO placed under "cnt" carries
		// paging totals alongside the page data. Note that "cnt" holds the VO, not the number.
		int cnt = runningInterfaceDAO.selectRunningInterfaceCnt(runningInterfaceVO);
		runningInterfaceVO.setTotalCnt(cnt);
		result.put("data", runningInterfaceDAO.selectRunningInterfaceList(runningInterfaceVO));
		result.put("cnt", runningInterfaceVO);
		return result;
	}
	
	@Override
	public int updateRunningInterfaceStatChange(RunningInterfaceVO runningInterfaceVO) throws Exception {
		runningInterfaceVO.init();
		int cnt = runningInterfaceDAO.updateRunningInterfaceStatChange(runningInterfaceVO);
		String ifStatCd = runningInterfaceVO.getIfStatCd();
		CamelRouterRegisterVO.COMMAND cmd = null;		
		
		// Codes are matched case-insensitively. Any other code passes a null command to the
		// cluster call.
		if("E".equalsIgnoreCase(ifStatCd)){
			cmd = CamelRouterRegisterVO.COMMAND.REGIST;
		}else if("D".equalsIgnoreCase(ifStatCd)){
			cmd = CamelRouterRegisterVO.COMMAND.DELETE;
		}

		List<Map<String, Object>> rstMap = Lists.newArrayList();
		// The route is keyed ifId_ifVerNo. The cluster's per-member results are discarded, and the
		// method returns the DB update count.
		rstMap = hazelCastExcutorForRegister.deployInterfaceToClusterdAllMembers(cmd, runningInterfaceVO.getXmlSrc(), runningInterfaceVO.getIfId()+"_"+runningInterfaceVO.getIfVerNo(), runningInterfaceVO.getIfNm());
		return cnt;        
	}
	
	@Override
	public int updateRunningInterfaceStatAllChange(RunningInterfaceVO runningInterfaceVO) throws Exception {
		// pageSize is set to 0 before the list query, and init() is not called here.
		runningInterfaceVO.setPageSize(0);
		//인터페이스 리스트를 가져온다.
		List<RunningInterfaceVO> list = runningInterfaceDAO.selectRunningInterfaceList(runningInterfaceVO);
		int cnt = 0;
		for(RunningInterfaceVO vo : list){
			// Each row's state is flipped, E to D or D to E, and any other state is kept. The
			// counts from each single change are summed.
			if("E".equalsIgnoreCase(vo.getIfStatCd())){
				vo.setIfStatCd("D");
			}else if("D".equalsIgnoreCase(vo.getIfStatCd())){
				vo.setIfStatCd("E");
			}
			cnt +=updateRunningInterfaceStatChange(vo);
		}
		return cnt;
	}
	
	@Override
	public RunningInterfaceVO selectRunningInterface(RunningInterfaceVO runningInterfaceVO) throws Exception {
		return runningInterfaceDAO.selectRunningInterface(runningInterfaceVO);
	}
}
