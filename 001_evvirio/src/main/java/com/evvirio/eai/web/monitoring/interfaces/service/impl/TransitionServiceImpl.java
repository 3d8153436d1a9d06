/*
 * Spring service that passes Transition search requests to the DAO and reshapes chart rows into
 * column lists for a chart view. Each public method calls init() on the request object before
 * querying, so the DAO always receives the object after that step. The chart method picks the
 * hourly or daily query by search type and hands the rows to createChartData. That method builds
 * six parallel lists, each headed by its series label.
 */
package com.evvirio.eai.web.monitoring.interfaces.service.impl;

import com.evvirio.eai.web.monitoring.interfaces.dao.TransitionDAO;
import com.evvirio.eai.web.monitoring.interfaces.service.TransitionService;
import com.evvirio.eai.web.monitoring.interfaces.vo.TransitionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Transition Service Impl
 * 
 */
@Service("transitionService")
public class TransitionServiceImpl implements TransitionService {

	private static final Logger LOG = LoggerFactory.getLogger(TransitionServiceImpl.class);
	
	// transitionDAO
	@Resource(name = "transitionDAO")
	public TransitionDAO transitionDAO;
	
	/**
	 * 조회(전체 list 수) - Transition
	 * @param {TransitionVO}
	 * @return {TransitionVO}
	 */
	@Override
	public TransitionVO selectTransitionListCnt(final TransitionVO transitionVO) throws Exception {
		// init() is called on the caller's own object, so the instance the caller passed in is the
		// one the DAO receives.
		transitionVO.init();
		
		return transitionDAO.selectTransitionListCnt(transitionVO);
	}
	
	@Override
	public List<TransitionVO> selectTransitionList(TransitionVO transitionVO) throws Exception {
		transitionVO.init();
		
		return transitionDAO.selectTransitionList(transitionVO);
	}

	@Override
	public Map<String, Object> selectTransitionChart(TransitionVO transitionVO) throws Exception {
		transitionVO.init();

		List<TransitionVO> list = null;
		// Only the exact, case-sensitive value "HA" selects hourly rows; any other value,
		// including null, falls through to the daily query.
		if("HA".equals(transitionVO.getSearchType())) {
			// 시간별 Transition 차트 조회
			list = transitionDAO.selectTransitionHourlyChart(transitionVO);
			
		} else {
			// 일별 Transition 차트 조회
			list = transitionDAO.selectTransitionDailyChart(transitionVO);
		}
		
		return createChartData(list);
	}
	
	/**
	 * Chart 데이터 생성
	 * @param list
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> createChartData(List<TransitionVO> list) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		
		List<Object> xList = new ArrayList<Object>();
		// Each list starts with its label, so data values begin at index 1; three rows give every
		// list four entries.
		xList.add("x");
	    
		List<Object> successCntList = new ArrayList<Object>();
		successCntList.add("Success");
		
		List<Object> failCntList = new ArrayList<Object>();
		failCntList.add("Fail");
		
		List<Object> maxDurationList = new ArrayList<Object>();
		maxDurationList.add("Max");
		
		List<Object> minDurationList = new ArrayList<Object>();
		minDurationList.add("Min");
		
		List<Object> avgDurationList = new ArrayList<Object>();
		avgDurationList.add("Avg");
		
	    // An empty result yields six lists holding only their labels.
	    for(TransitionVO item : list) {
	    	xList.add(item.getStatTime());
	    	// Counts and durations arrive as strings and are parsed to Double; a null or
	    	// non-numeric value throws and aborts the whole chart.
	    	successCntList.add(Double.parseDouble(item.getSuccessCnt()));
	    	failCntList.add(Double.parseDouble(item.getFailCnt()));
	    	maxDurationList.add(Double.parseDouble(item.getMaxDuration()));
	    	minDurationList.add(Double.parseDouble(item.getMinDuration()));
	    	avgDurationList.add(Double.parseDouble(item.getAvgDuration()));
	    }
	    
	    // The map keys are the names callers read each series by.
	    result.put("xList", xList);
	    result.put("successCntList", successCntList);
	    result.put("failCntList", failCntList);
	    result.put("maxDurationList", maxDurationList);
	    result.put("minDurationList", minDurationList);
	    result.put("avgDurationList", avgDurationList);
	    
		return result;
	}

	
}
