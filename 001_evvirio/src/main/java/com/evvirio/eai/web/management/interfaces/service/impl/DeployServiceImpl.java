/*
 * Deploys and undeploys interface versions across a cluster and records the outcome in the
 * database, alongside thin query pass-throughs to the deploy DAO. For each requested interface,
 * insertDeploy and deleteDeploy reload the stored sources through backupDownloadDAO and take a new
 * deploy sequence number. They then send route and bean commands to the cluster through the
 * Hazelcast register executor. Each step runs only while status is still true, and the first
 * "fail" reply sets it false and stores its message on the VO. A history row is written for every
 * item, and each item yields one result map in input order.
 */
package com.evvirio.eai.web.management.interfaces.service.impl;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.service.register.HazelCastExcutorForRegister;
import com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO;
import com.evvirio.eai.server.service.register.handler.vo.SpringBeanRegisterVO;
import com.evvirio.eai.web.management.interfaces.dao.BackupDownloadDAO;
import com.evvirio.eai.web.management.interfaces.dao.DeployDAO;
import com.evvirio.eai.web.management.interfaces.service.DeployService;
import com.evvirio.eai.web.management.interfaces.vo.DeployVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("deployService")
public class DeployServiceImpl implements DeployService {
	private static final Logger LOG = LoggerFactory.getLogger(DeployServiceImpl.class);

	@Resource(name = "deployDAO")
	private DeployDAO deployDAO;
	@Resource(name = "backupDownloadDAO")
	private BackupDownloadDAO backupDownloadDAO;
	
	/**
	 * Sends route and bean register commands to the cluster and returns a list of reply maps,
	 * which the loops below read for their "status" and "message" keys.
	 */
	@Autowired
	HazelCastExcutorForRegister hazelCastExcutorForRegister;

	@Override
	public int selectDeployCnt(DeployVO deployVO) throws Exception {
		// Every query method here calls init() on the incoming VO before passing it to the DAO, so
		// count and list queries receive the same preparation.
		deployVO.init();
		return deployDAO.selectDeployCnt(deployVO);
	}

	@Override
	public List<DeployVO> selectDeployList(DeployVO deployVO) throws Exception {
		deployVO.init();
		return deployDAO.selectDeployList(deployVO);
	}
	
	@Override
	public int selectProjectListCnt(DeployVO deployVO) throws Exception {
		deployVO.init();
		return deployDAO.selectProjectListCnt(deployVO);
	}
	
	@Override
	public List<DeployVO> selectProjectList(DeployVO deployVO) throws Exception {
		deployVO.init();
		return deployDAO.selectProjectList(deployVO);
	}

	@Override
	public List<DeployVO> selectDeployHistList(DeployVO deployVO) throws Exception {
		deployVO.init();
		return deployDAO.selectDeployHistList(deployVO);
	}

	@Override
	public DeployVO selectDeployDate(DeployVO deployVO) throws Exception {
		deployVO.init();
		return deployDAO.selectDeployDate(deployVO);
	}

	@Override
	public List<Map<String, Object>> insertDeploy(List<DeployVO> deployListVO) throws Exception {
		// cnt counts successful replies within a step and is set to 0 on any failure; together
		// with status it gates each later step.
		int cnt = 0;
		List<Map<String, Object>> rstMap = Lists.newArrayList();
		Map<String, Object> returnMap = null;

		// Holds one map per requested interface, in the order of deployListVO; this list is what
		// the caller gets back.
		List<Map<String, Object>> deployResultList = new ArrayList<Map<String, Object>>();
		Map<String, Object> deployResultMap = null;

		ListIterator<DeployVO> itr = deployListVO.listIterator();
		DeployVO deployVO = new DeployVO();
		DeployVO deployDateVO = new DeployVO();
		String message = "";
		// Items are handled one after another, and a failing reply only marks that item's own
		// result as Fail before the loop moves on to the next item.
		while (itr.hasNext()) {
			deployVO = itr.next();
			deployVO.init();

			deployResultMap = new HashMap<String, Object>();
			boolean status = true;
			deployResultMap.put("ifId", deployVO.getIfId());
			deployResultMap.put("ifVerNo", deployVO.getIfVerNo());
			deployResultMap.put("ifNm", deployVO.getIfNm());
			deployResultMap.put("deployCmdCdNm", "Deploy");
			// The result defaults to Fail with an empty deploy date, and only the database step
			// reached after every cluster command succeeds overwrites these values.
			deployResultMap.put("deployRsltCdNm", "Fail");
			deployResultMap.put("ifDeployDt", "");
			// 최신 xmlSrc 가져오기 
			InterfaceMastVO interfaceMastVO = new InterfaceMastVO();
			interfaceMastVO.setIfId(deployVO.getIfId());
			interfaceMastVO.setIfVerNo(deployVO.getIfVerNo());
			// Reloads the bean script, route XML, JSON source and message sample from the stored
			// master for this id and version, so the deploy uses the saved sources. A row must
			// exist, because its fields are read straight away.
			InterfaceMastVO vo = backupDownloadDAO.selectInterfaceMast(interfaceMastVO);
			deployVO.setBeanScript(vo.getBeanScript());
			deployVO.setXmlSrc(vo.getXmlSrc());
			deployVO.setJsonSrc(vo.getJsonSrc());
			deployVO.setMsgSample(vo.getMsgSample());
			// The sequence number is stored on the VO before any cluster call, so the history row
			// written at the end carries it even when the deployment fails.
			long seq = deployDAO.selectDeploySeqNo(deployVO);
			deployVO.setDeploySeqNo(seq);

				// Removes the existing route under the key ifId + "_" + ifVerNo, for example
				// "IF001_3", before anything new is registered.
				rstMap = hazelCastExcutorForRegister.deployInterfaceToClusterdAllMembers(
						CamelRouterRegisterVO.COMMAND.DELETE, deployVO.getXmlSrc(), deployVO.getIfId() + "_" + deployVO.getIfVerNo(), deployVO.getIfNm());

				// i advances only in the else branch, so the loop walks the replies until the
				// first "fail" and then breaks. Each pass overwrites the command code "UP" and the
				// result code with the latest reply. A failing message longer than 1500 characters
				// is cut, so a 2000-character message keeps only characters 0 to 1499.
				for (int i = 0; i < rstMap.size();) {

					returnMap = rstMap.get(i);
					deployVO.setDeployCmdCd("UP");
					deployVO.setDeployRsltCd(returnMap.get("status").toString());
					if (returnMap.get("status").toString().equalsIgnoreCase("fail")) {
						status = false;
						cnt = 0;
						if (returnMap.get("message").toString().length() > 1500)
							message = returnMap.get("message").toString().substring(0, 1500);
						else
							message = returnMap.get("message").toString();
						deployVO.setException(message);
						break;
					} else {
						cnt++;
						i++;
					}
				}

				// cmdCd:DELETE 성공 시 regist 도 성공해야 다음진행할 수 있도록 기존것 삭제함.
			if (status && cnt > 0) {
				
				// Bean removal is skipped when the master has no bean script, leaving the status
				// and cnt from route deletion to drive the next step.
				if(deployVO.getBeanScript() != null && !deployVO.getBeanScript().isEmpty()){
					
					rstMap = hazelCastExcutorForRegister.deployBeanToClusterdAllMembers(
							SpringBeanRegisterVO.COMMAND.DELETE, deployVO.getBeanScript(), deployVO.getIfId(),
							deployVO.getIfNm());
					for (int i = 0; i < rstMap.size(); i++) {
						returnMap = rstMap.get(i);
						deployVO.setDeployCmdCd("UP");
						deployVO.setDeployRsltCd(returnMap.get("status").toString());
						if (returnMap.get("status").toString().equalsIgnoreCase("fail")) {
							status = false;
							cnt = 0;
							if (returnMap.get("message").toString().length() > 1500)
								message = returnMap.get("message").toString().substring(0, 1500);
							else
								message = returnMap.get("message").toString();
							deployVO.setException(message);
							break;
						} else
							cnt++;
					}
				}
			}

			// Registration starts only after removal succeeded, and the command code switches to
			// "DP". If a reply fails here, the history row records DP with that reply's status and
			// message.
			if (status && cnt > 0) {
				if(!StringUtils.isEmpty(deployVO.getBeanScript())) {
					rstMap = hazelCastExcutorForRegister.deployBeanToClusterdAllMembers(
							SpringBeanRegisterVO.COMMAND.REGIST, deployVO.getBeanScript(), deployVO.getIfId(),
							deployVO.getIfNm());
					for (int i = 0; i < rstMap.size(); i++) {
						returnMap = rstMap.get(i);
						deployVO.setDeployCmdCd("DP");
						deployVO.setDeployRsltCd(returnMap.get("status").toString());
						if (returnMap.get("status").toString().equalsIgnoreCase("fail")) {
							status = false;
							cnt = 0;
							if (returnMap.get("message").toString().length() > 1500)
								message = returnMap.get("message").toString().substring(0, 1500);
							else
								message = returnMap.get("message").toString();
							deployVO.setException(message);
							break;
						} else
							cnt++;
					}
				}
			}

			// Registers the route last, under plain ifId rather than the ifId_ifVerNo key used for
			// deletion. Without an XML source, both this step and the database write below are
			// skipped and the result stays Fail.
			if (status && cnt > 0 && !StringUtils.isEmpty(deployVO.getXmlSrc())) {
				rstMap = hazelCastExcutorForRegister.deployInterfaceToClusterdAllMembers(
						CamelRouterRegisterVO.COMMAND.REGIST, deployVO.getXmlSrc(), deployVO.getIfId(),
						deployVO.getIfNm());

				for (int i = 0; i < rstMap.size();) {

					returnMap = rstMap.get(i);
					deployVO.setDeployCmdCd("DP");
					deployVO.setDeployRsltCd(returnMap.get("status").toString());
					if (returnMap.get("status").toString().equalsIgnoreCase("fail")) {
						status = false;
						cnt = 0;
						if (returnMap.get("message").toString().length() > 1500)
							message = returnMap.get("message").toString().substring(0, 1500);
						else
							message = returnMap.get("message").toString();
						deployVO.setException(message);
						break;
					} else {
						cnt++;
						i++;
					}
				}
			}

			// Reached only when every cluster step succeeded and XML exists. It writes the deploy
			// record and its dependency rows, then reads back the stored deploy date and status
			// name to fill the success result.
			if (!StringUtils.isEmpty(deployVO.getXmlSrc()) && status && cnt > 0) {
				cnt = 0;

				// Status Code Exception Deploy
				deployVO.setUseYnStatCd("E");
				// Deploy Insert
				cnt = deployDAO.insertDeploy(deployVO);

				// Dependency 모두 삭제 후 다시 Insert
				deployDAO.deleteDeployDependancy(deployVO);

				deployDAO.insertDeployDependancy(deployVO);

				deployDateVO = deployDAO.selectDeployDate(deployVO);
				deployResultMap.put("deployRsltCdNm", "Success");
				deployResultMap.put("ifDeployDt", deployDateVO.getIfDeployDt());
				deployResultMap.put("ifStatCdNm", deployDateVO.getIfStatCdNm());
			}

			// deploy 성공 여부와 관계 없이 항상 insert
			cnt = deployDAO.insertDeployHist(deployVO);

			deployResultList.add(deployResultMap);
		}
		return deployResultList;
	}

	@Override
	public int updateDeploy(DeployVO deployVO) throws Exception {
		// Updates only the stored deploy row and sends no command to the cluster.
		deployVO.init();
		return deployDAO.updateDeploy(deployVO);
	}

	@Override
	public List<Map<String, Object>> deleteDeploy(List<DeployVO> deployListVO) throws Exception {
		// Mirrors insertDeploy without the registration steps: route deletion, then bean deletion,
		// then removal of the deploy and dependency rows, all gated by the same status and cnt
		// pair.
		int cnt = 0;
		List<Map<String, Object>> rstMap = Lists.newArrayList();
		Map<String, Object> returnMap = null;

		// 배포 해지를 요청한 인터페이스별 결과 리스트를 반환한다.
		List<Map<String, Object>> deployResultList = new ArrayList<Map<String, Object>>();
		Map<String, Object> deployResultMap = null;

		ListIterator<DeployVO> itr = deployListVO.listIterator();
		DeployVO deployVO = new DeployVO();
		String message = "";
		while (itr.hasNext()) {
			deployVO = itr.next();
			deployVO.init();

			deployResultMap = new HashMap<String, Object>();
			boolean status = true;
			deployResultMap.put("ifId", deployVO.getIfId());
			deployResultMap.put("ifVerNo", deployVO.getIfVerNo());
			deployResultMap.put("ifNm", deployVO.getIfNm());
			deployResultMap.put("deployCmdCdNm", "UnDeploy");
			deployResultMap.put("deployRsltCdNm", "Fail");
			InterfaceMastVO interfaceMastVO = new InterfaceMastVO();
			interfaceMastVO.setIfId(deployVO.getIfId());
			interfaceMastVO.setIfVerNo(deployVO.getIfVerNo());
			InterfaceMastVO vo = backupDownloadDAO.selectInterfaceMast(interfaceMastVO);
			deployVO.setBeanScript(vo.getBeanScript());
			deployVO.setXmlSrc(vo.getXmlSrc());
			deployVO.setJsonSrc(vo.getJsonSrc());
			deployVO.setMsgSample(vo.getMsgSample());
			long seq = deployDAO.selectDeploySeqNo(deployVO);
			deployVO.setDeploySeqNo(seq);
				// The route is removed here under plain ifId, the same key that insertDeploy
				// registers it with.
				rstMap = hazelCastExcutorForRegister.deployInterfaceToClusterdAllMembers(
						CamelRouterRegisterVO.COMMAND.DELETE, deployVO.getXmlSrc(), deployVO.getIfId(), deployVO.getIfNm());

				for (int i = 0; i < rstMap.size();) {
					returnMap = rstMap.get(i);
					deployVO.setDeployCmdCd("UP");
					deployVO.setDeployRsltCd(returnMap.get("status").toString());
					if (returnMap.get("status").toString().equalsIgnoreCase("fail")) {
						status = false;
						cnt = 0;
						if (returnMap.get("message").toString().length() > 1500)
							message = returnMap.get("message").toString().substring(0, 1500);
						else
							message = returnMap.get("message").toString();
						deployVO.setException(message);
						break;
					} else {
						cnt++;
						i++;
					}
				}

			if (status && cnt > 0) {
				// Here the bean deletion is sent whether or not the bean script is empty.
				rstMap = hazelCastExcutorForRegister.deployBeanToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.DELETE,
						deployVO.getBeanScript(), deployVO.getIfId(), deployVO.getIfNm());

				for (int i = 0; i < rstMap.size();) {
					returnMap = rstMap.get(i);
					deployVO.setDeployCmdCd("UP");
					deployVO.setDeployRsltCd(returnMap.get("status").toString());

					if (returnMap.get("status").toString().equalsIgnoreCase("fail")) {
						status = false;
						cnt = 0;
						if (returnMap.get("message").toString().length() > 1500)
							message = returnMap.get("message").toString().substring(0, 1500);
						else
							message = returnMap.get("message").toString();
						deployVO.setException(message);
						break;
					} else {
						cnt++;
						i++;
					}
				}
			}

			// Database rows are removed only after both cluster deletions succeeded. A failure
			// leaves the deploy record in place and the result at Fail, while the history row is
			// still written below.
			if (status && cnt > 0) {
				cnt = deployDAO.deleteDeploy(deployVO);
				deployDAO.deleteDeployDependancy(deployVO);
				deployResultMap.put("deployRsltCdNm", "Success");
			}

			// 해지 성공 여부와 관계 없이 이력을 항상 insert
			cnt = deployDAO.insertDeployHist(deployVO);

			deployResultList.add(deployResultMap);
		}
		return deployResultList;
	}

	@Override
	public InterfaceMastVO selectInterfaceMast(DeployVO deployVO) throws Exception {
		// Builds the lookup from only the ifId and ifVerNo of the given VO, and unlike the other
		// read methods it does not call init() first.
		InterfaceMastVO interfaceMastVO = new InterfaceMastVO();
		interfaceMastVO.setIfId(deployVO.getIfId());
		interfaceMastVO.setIfVerNo(deployVO.getIfVerNo());
		return backupDownloadDAO.selectInterfaceMast(interfaceMastVO);
	}
}
