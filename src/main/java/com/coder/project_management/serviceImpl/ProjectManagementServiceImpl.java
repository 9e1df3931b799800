/*
 * Implements project storage on top of the repository, which Lombok injects through the
 * constructor. saveAllProjects numbers new projects per calendar year as PRJ/<year>/NNN,
 * continuing after the highest stored ID for that year. It skips any record whose title, category
 * and login match a stored row or an earlier row in the same batch, then saves the rest in one
 * call. Single-project reads, updates and deletes throw NoSuchElementException when the projectId
 * is not found.
 */
package com.coder.project_management.serviceImpl;

import com.coder.project_management.model.ProjectManagement;
import com.coder.project_management.model.SaveToProjectManagementResponse;
import com.coder.project_management.repository.ProjectManagementRepository;
import com.coder.project_management.service.ProjectManagementService;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ProjectManagementServiceImpl implements ProjectManagementService {
	private final ProjectManagementRepository projectRepository;
	@Override
	public ProjectManagement getSingleProject(String projectId) {
		Optional<ProjectManagement> op = projectRepository.findByProjectId(projectId);
		if(op.isEmpty()) {
			throw new NoSuchElementException("Project record does not exist!");
		}
		return op.get();
	}

	@Override
	public List<ProjectManagement> getAllProjects() {
		return projectRepository.findAll();
	}

	@Override
	public SaveToProjectManagementResponse saveAllProjects(List<ProjectManagement> list) {
	    String prefix = "PRJ";
	    // The year comes from the system clock, so numbering restarts at 001 when a new year's
	    // prefix has no stored IDs.
	    int currentYear = Year.now().getValue();
	    String idPrefix = prefix + "/" + currentYear + "/";

	    List<ProjectManagement> savedList = new ArrayList<>();
	    List<String> duplicateMessages = new ArrayList<>();
	    // Arrays.asList compares element by element, so a repeated title/category/login triple in
	    // the batch makes add return false.
	    Set<List<String>> requested = new HashSet<>();

	    // Page 0 of size 1 means the list holds at most the highest ID for this year's prefix.
	    List<String> existingIds = projectRepository.findTopProjectByPrefix(idPrefix, PageRequest.of(0, 1));	    
	    int nextNumber = 1;
	    
	    if(!existingIds.isEmpty()) {
	    	String latestId = existingIds.get(0);
	    	// PRJ/2025/007 splits into three parts; 007 parses to 7, so numbering resumes at 8.
	    	// Any other shape keeps 1.
	    	String[] parts = latestId.split("/");
	    	
	    	if(parts.length == 3) {
	    		try {
	    			nextNumber = Integer.parseInt(parts[2])+1;
	    		}catch(NumberFormatException e) {
	    			nextNumber = 1;
	    		}
	    	}
	    }

	    for (ProjectManagement p : list) {
	        // Duplicate check (same title + category + loginId), stored or earlier in this request
	        Optional<ProjectManagement> exists = projectRepository
	                .checkDuplicateProject(p.getProjectTitle(), p.getProjectCategory(), p.getLoginId());

	        // Skipped records consume no number, so the IDs saved from one batch stay consecutive.
	        if (exists.isPresent() || !requested.add(Arrays.asList(p.getProjectTitle(), p.getProjectCategory(), p.getLoginId()))) {
	            duplicateMessages.add("Project already exists for Title: " + p.getProjectTitle());
	            continue;
	        }

	        // Generate sequential ID
	        String formattedNumber = String.format("%03d", nextNumber++);
	        // %03d pads 7 to 007, but 1000 prints as four digits, which is why the lookup query
	        // orders by length first.
	        p.setProjectId(idPrefix + formattedNumber);
	        
	        // The creation date is always set on the server, replacing any value sent by the
	        // client.
	        p.setProjectCreationDate(LocalDate.now());

	        savedList.add(p);
	    }

	    // Save all valid records
	    List<ProjectManagement> saved = projectRepository.saveAll(savedList);

	    // Prepare response
	    SaveToProjectManagementResponse response = new SaveToProjectManagementResponse();
	    response.setSavedProjects(saved);
	    response.setDuplicateMessages(duplicateMessages);

	    return response;
	}

	@Override
	public ProjectManagement update(String projectId, ProjectManagement project) {
		// Only the fields copied below change; projectId, creation date and all other fields keep
		// their stored values. saveAndFlush writes to the database immediately.
		Optional<ProjectManagement> op = projectRepository.findByProjectId(projectId);
		if(op.isEmpty()) {
			throw new NoSuchElementException("Project record does not exists!");
		}
		ProjectManagement db = op.get();
		db.setProjectTitle(project.getProjectTitle());
		db.setProjectDescription(project.getProjectDescription());
		db.setProjectTargetAmount(project.getProjectTargetAmount());
		db.setProjectCategory(project.getProjectCategory());
		db.setProjectImage(project.getProjectImage());
		db.setProjectLocation(project.getProjectLocation());
		db.setLoginId(project.getLoginId());
		return projectRepository.saveAndFlush(db);
	}

	@Override
	public boolean delete(String projectId) {
		Optional<ProjectManagement> db = projectRepository.findByProjectId(projectId);
		if(db.isEmpty()) {
			throw new NoSuchElementException("Project record does not exist!");
		}
		projectRepository.delete(db.get());
		return true;
	}

	@Override
	public boolean multipleDelete(List<String> projectIds) {
		// Unlike delete, this does not look up each ID first, and it returns true once the call
		// completes.
		projectRepository.deleteAllById(projectIds);
		return true;
	}

	@Override
	public List<ProjectManagement> getCompletedProjects() {
		// Uses the fixed status value COMPLETED; fetchAllProjectsByStatus passes a caller-supplied
		// status to the same query.
		return projectRepository.findAllByStatus("COMPLETED");
	}

	@Override
	public List<ProjectManagement> fetchAllProjectsByStatus(String status) {
		return projectRepository.findAllByStatus(status);
	}

}
