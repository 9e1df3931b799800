package com.coder.project_management.expense.serviceImpl;

import com.coder.project_management.expense.model.Expense;
import com.coder.project_management.expense.repository.ExpenseRepository;
import com.coder.project_management.expense.service.ExpenseService;
import com.coder.project_management.model.ProjectManagement;
import com.coder.project_management.repository.ProjectManagementRepository;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExpenseServiceImpl implements ExpenseService {

    @Autowired
    private ExpenseRepository repository;

    @Autowired
    private ProjectManagementRepository projectRepository;


    @Override
    @Transactional
    public Expense saveExpense(Expense expense) {
        // Step 1: Generate Expense ID
        long count = repository.count() + 1;
        String expenseId = String.format("EXP%02d", count);
        while (repository.existsById(expenseId)) {
            expenseId = String.format("EXP%02d", ++count);
        }
        expense.setExpenseId(expenseId);

        // Step 2: Set current date for expense
        expense.setExpenseDate(LocalDate.now());

        // Step 3: Save expense
        Expense savedExpense = repository.save(expense);

        // Step 4: Fetch project
        ProjectManagement project = projectRepository.findById(expense.getProjectId())
                .orElseThrow();

        // Step 5: Update total expense for project
        double totalExpense = project.getExpense() + expense.getExpenseAmount();
        project.setExpense(totalExpense);

        // Step 6: Check if total expense exceeds or equals target
        if (totalExpense >= project.getProjectTargetAmount()) {
            project.setStatus("COMPLETED");
        }

        // Step 7: Save updated project
        projectRepository.save(project);

        return savedExpense;
    }

    @Override
    public List<Expense> getAllExpensesByProjectId(String projectId) {
        return repository.findAllByProjectId(projectId);
    }
}
