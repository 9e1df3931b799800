/*
 * Records expenses and keeps each project's running total and status in step inside one
 * transaction. saveExpense assigns an id, stamps today's date, saves the expense, then adds the
 * amount to the project's total. It marks the project COMPLETED once that total reaches the
 * target. Listing only delegates to the project-id query.
 */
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
        // Generate Expense ID
        long count = repository.count() + 1;
        // %02d pads to at least two digits: count 5 gives EXP05, count 123 gives EXP123.
        String expenseId = String.format("EXP%02d", count);
        // Steps past ids that already exist, so a gap left by a deletion cannot cause a collision
        // with an existing row.
        while (repository.existsById(expenseId)) {
            expenseId = String.format("EXP%02d", ++count);
        }
        expense.setExpenseId(expenseId);

        // Set current date for expense
        expense.setExpenseDate(LocalDate.now());

        // Save expense
        Expense savedExpense = repository.save(expense);

        // Fetch project
        ProjectManagement project = projectRepository.findById(expense.getProjectId())
                .orElseThrow();

        // Update total expense for project
        double totalExpense = project.getExpense() + expense.getExpenseAmount();
        // If no project matches, orElseThrow throws NoSuchElementException and the transaction
        // rolls back the saved expense.
        project.setExpense(totalExpense);

        // Check if total expense exceeds or equals target
        if (totalExpense >= project.getProjectTargetAmount()) {
            // Example: target 1000, prior total 900, new amount 150 gives 1050, so the status
            // becomes COMPLETED; this method never resets it.
            project.setStatus("COMPLETED");
        }

        // Save updated project
        projectRepository.save(project);

        return savedExpense;
    }

    @Override
    public List<Expense> getAllExpensesByProjectId(String projectId) {
        return repository.findAllByProjectId(projectId);
    }
}
